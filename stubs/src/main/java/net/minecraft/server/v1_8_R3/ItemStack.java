// Stand-in for the server's internal classes: the game's item, here a view on a Bukkit item.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
	public final org.bukkit.inventory.ItemStack bukkit;

	public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
		this.bukkit = bukkit;
	}

	public boolean hasTag() {
		return bukkit.tag != null;
	}

	public NBTTagCompound getTag() {
		return bukkit.tag;
	}

	public void setTag(NBTTagCompound tag) {
		bukkit.tag = tag;
	}
}
