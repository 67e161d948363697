// Stand-in for the server's internal classes: converts between Bukkit's and the game's items.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
	/** A game item holding a copy of the Bukkit item, its tag included. */
	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
		return new net.minecraft.server.v1_8_R3.ItemStack(new ItemStack(item));
	}

	/** The Bukkit item that the game item stands on: changes to either show in both. */
	public static ItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack item) {
		return item.bukkit;
	}
}
