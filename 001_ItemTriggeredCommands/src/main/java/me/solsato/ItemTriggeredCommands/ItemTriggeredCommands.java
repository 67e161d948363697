/*
 * Stores named item definitions (material name, one lore line and command text) under the "list"
 * section of config.yml and manages them through /itc subcommands sent by players. onEnable
 * constructs a BRListener with this plugin and makes sure a config file exists on disk. onCommand
 * branches on the first argument. "add" and "rem" change the in-memory config, then save and
 * reload it so the file and memory stay in step. "list" reads the stored entries, and "give"
 * builds a named item with lore from an entry and puts it in an online player's inventory.
 */
package me.solsato.ItemTriggeredCommands;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemTriggeredCommands extends JavaPlugin {
	
	public void onEnable() {
		new BRListener(this);
		// saveDefaultConfig copies the bundled config.yml only when no file is on disk; the
		// saveConfig that follows then writes the in-memory config either way.
		File config = new File(this.getDataFolder(), "config.yml");
		if(!config.exists()) {
			saveDefaultConfig();
		}
		saveConfig();
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Nothing is sent to non-player senders, and every path returns true, so Bukkit never shows
	 * the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("itc")) {
			if(sender instanceof Player) {
				if(args.length == 0) {
					if(sender.hasPermission("itc.menu")) {
						sender.sendMessage(ChatColor.DARK_AQUA + "======" + ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "ITC" + ChatColor.DARK_GRAY + "]" + ChatColor.DARK_AQUA + "===========================================");
						sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc give " + ChatColor.DARK_GREEN + "<player> <item>" + ChatColor.RESET + " Remove selected Rail Message");
						sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc add " + ChatColor.DARK_GREEN + "<name> <item> <lore> <command>");
						sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc rem " + ChatColor.DARK_GREEN + "<name>" + ChatColor.RESET + " Remove selected Rail Message");
						sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc list" + ChatColor.RESET + " List all of your Rail Messages");
						sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc reload" + ChatColor.RESET + " Reloads RailMessage config");
						sender.sendMessage(ChatColor.DARK_AQUA + "=====================================================");
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				} else {
					// The subcommand checks are separate ifs rather than an else-if chain, but
					// their names differ, so at most one runs; an unknown subcommand produces no
					// reply.
					if(args[0].equalsIgnoreCase("list")) {
						if(sender.hasPermission("itc.list")) {
							sender.sendMessage(ChatColor.DARK_AQUA + "======" + ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "ITC" + ChatColor.DARK_GRAY + "]" + ChatColor.DARK_AQUA + "===========================================");
							// getKeys(false) yields only the direct children of "list", which are
							// the entry names; each entry's fields are then read by their full
							// dotted path.
							for (String key : getConfig().getConfigurationSection("list").getKeys(false)) {
								String item = getConfig().getString("list." + key + ".item");
								String command = getConfig().getString("list." + key + ".command");
								String lore = getConfig().getString("list." + key + ".lore");
								sender.sendMessage( "§3|| §6Name:§3 " + key + " §6Item: §3" + item + " §6Command: §3" + command + " §6Lore: §3" + lore);
							}
							sender.sendMessage(ChatColor.DARK_AQUA + "=====================================================");
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}
					if(args[0].equalsIgnoreCase("rem")) {
						if(args.length == 2) {
							if(sender.hasPermission("itc.remove")) {
								if(getConfig().getConfigurationSection("list").contains(args[1])) {
									// Setting a path to null removes the entry and all its fields
									// from the section.
									getConfig().getConfigurationSection("list").set(args[1], null);
									this.saveConfig();
									this.reloadConfig();
									sender.sendMessage(ChatColor.RED + "Your ITC " + args[1] + " has been removed");
								} else {
									sender.sendMessage(ChatColor.RED + "ITC " + args[1] + " does not exist");
								}
							} else {
								sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
							return true;
						}
					}
					if(args[0].equalsIgnoreCase("give")) {
						// Usage is "/itc give <player> <entry>"; the argument count and the
						// entry's existence are checked before the permission.
						if(args.length < 3) {
							sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
						} else if(!getConfig().contains("list." + args[2])) {
							sender.sendMessage(ChatColor.DARK_RED + "That ITC is invalid! " + ChatColor.DARK_AQUA + "|| Check " + ChatColor.GOLD + "/itc list");
						} else {
							if(sender.hasPermission("itc.give")) {
								Player target = Bukkit.getServer().getPlayer(args[1]);
								if(target == null) {
									sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online");
									return true;
								}
									// Material.getMaterial matches enum names exactly, so a stored
									// "diamond_sword" is upper-cased to "DIAMOND_SWORD" before
									// lookup, and a name with no match returns null.
									String item = getConfig().getString("list." + args[2] + ".item").toUpperCase();
									Material material = Material.getMaterial(item);
									if(material == null) {
										sender.sendMessage(ChatColor.RED + "Item " + item + " does not exist");
										return true;
									}
									String lore = getConfig().getString("list." + args[2] + ".lore");
									ItemStack given = new ItemStack(material, 1);
									ItemMeta im = given.getItemMeta();
									// The display name is the entry key itself, and the lore holds
									// the stored lore string as its only line.
									im.setDisplayName(args[2]);
									ArrayList<String> loreList = new ArrayList<String>();
									loreList.add(lore);
									im.setLore(loreList);
									given.setItemMeta(im);
									target.getInventory().addItem(given);
							} else {
								sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
							}
						}
					}
					if(args[0].equalsIgnoreCase("reload")) {
						if(sender.hasPermission("itc.reload")) {
							this.reloadConfig();
							sender.sendMessage(ChatColor.DARK_AQUA + "ITC has been reloaded!");
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}
					if(args[0].equalsIgnoreCase("add")) {
						if(sender.hasPermission("itc.add")) {
							// Usage is "/itc add <name> <item> <lore> <command...>"; the lore is a
							// single argument, and every argument from the fifth onward is joined
							// into the command text.
							if(args.length >= 4) {
								getConfig().createSection("list." + args[1]);
								StringBuilder sb = new StringBuilder();
								// Example: "/itc add gem DIAMOND Shiny say hi there" gives
								// args[4..6] = say, hi, there, so allArgs is "say hi there"; with
								// exactly four arguments the loop never runs and the command is
								// stored as an empty string.
								for (int i = 4; i < args.length; i++) {
				                    sb.append(args[i]).append(" ");
				                }
								String allArgs = sb.toString().trim();
								// These set calls overwrite the fields of an existing entry that
								// has the same name.
								getConfig().set("list." + args[1] + ".item", args[2]);
								getConfig().set("list." + args[1] + ".lore", args[3]);
								getConfig().set("list." + args[1] + ".command", allArgs );
								saveConfig();
								reloadConfig();
								sender.sendMessage(ChatColor.GOLD + "Your new RailMessage has been added to " + args[1]);
								return true;
							} else {
								sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}
				}
			}
		}
		// Returning true stops Bukkit from printing usage text, even when no branch matched.
		return true;
	}
}
