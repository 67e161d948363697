// Stand-in for the Bukkit API: a player's 36 inventory slots.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	/** Puts the item into the first empty slot; a full inventory drops it. */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
				return;
			}
		}
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}
}
