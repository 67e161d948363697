// Stand-in for the game server: loads plug-ins, runs their commands and events, and takes typed
// lines from standard input in place of players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File dir;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();

	/** A server whose plug-ins keep their data in dir/plugins/NAME/. */
	public Server(File dir) {
		this.dir = dir;
		Bukkit.server = this;
	}

	/** java -jar server.jar PLUGIN.jar...: loads the plug-ins, then reads lines until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			server.type(line);
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	/** Loads a plug-in jar or classes folder: reads its plugin.yml, creates and enables its main class. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(dir, "plugins/" + yml.get("name")));
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Handles a typed line: join NAME, op NAME, NAME /COMMAND, NAME inv or NAME use [SLOT]. */
	public void type(String line) {
		String[] words = line.split(" ", 2);
		String rest = words.length == 2 ? words[1] : "";
		Player player = getPlayer(words[0]);
		if (words[0].equals("join") && !rest.isEmpty()) {
			players.put(rest.toLowerCase(), new Player(rest));
		} else if (words[0].equals("op") && getPlayer(rest) != null) {
			getPlayer(rest).setOp(true);
		} else if (player != null && rest.startsWith("/")) {
			player.performCommand(rest.substring(1));
		} else if (player != null && rest.equals("inv")) {
			for (int slot = 0; slot < 36; slot++) {
				ItemStack item = player.getInventory().getItem(slot);
				if (item != null) {
					ItemMeta meta = item.getItemMeta();
					boolean glowing = item.tag != null && item.tag.hasKey("ench");
					System.out.println(slot + " " + item.getType() + " " + item.getAmount() + " " + meta.getDisplayName() + " "
							+ meta.getLore() + (glowing ? " glowing" : ""));
				}
			}
		} else if (player != null && rest.matches("use( [12]?[0-9]| 3[0-5])?")) {
			ItemStack item = player.getInventory().getItem(rest.equals("use") ? 0 : Integer.parseInt(rest.substring(4)));
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	/** The online player of that name in any case, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs a command line, given without its slash, through the plug-in that declares the command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			Command command = new Command(words[0].toLowerCase());
			return plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return false;
		}
	}
}
