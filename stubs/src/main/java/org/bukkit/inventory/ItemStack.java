// Stand-in for the Bukkit API: a stack of items, with its meta and the game's tag.
package org.bukkit.inventory;

import java.util.Objects;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();
	/** The game's tag, that the server's internal classes read and write; null when there is none. */
	public NBTTagCompound tag;

	public ItemStack(Material type, int amount) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
	}

	public ItemStack(ItemStack item) {
		this(item.type, item.amount);
		meta = item.getItemMeta();
		tag = item.tag == null ? null : item.tag.copy();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the meta: changes to it count once it is set back. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.copy();
	}
}
