/*
 * Built once per plug-in, the listener subscribes itself to events. Each right-click with an item
 * in hand is matched by display name against the config's list section, and a matching entry's
 * command is run as the player.
 */
package me.solsato.ItemTriggeredCommands;

import java.util.Arrays;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Runs the command of the ITC tool, as /itc give makes it, that a player right-clicks with.
 */
public class BRListener implements Listener {
	
	private final ItemTriggeredCommands plugin;
	
	public BRListener(ItemTriggeredCommands plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if(event.getItem() != null && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			ItemMeta im = event.getItem().getItemMeta();
			String path = "list." + im.getDisplayName();
			// Wrapping the stored lore string in a list means a match needs exactly one lore line
			// equal to it.
			if(im.getDisplayName() != null && plugin.getConfig().contains(path)
					&& Arrays.asList(plugin.getConfig().getString(path + ".lore")).equals(im.getLore())) {
				// Runs with the clicking player's own permissions; the stored command has no
				// slash, e.g. say hi.
				event.getPlayer().performCommand(plugin.getConfig().getString(path + ".command"));
			}
		}
	}
}
