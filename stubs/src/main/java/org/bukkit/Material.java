// Stand-in for the Bukkit API: a handful of common item types.
package org.bukkit;

public enum Material {
	PAPER, STICK, BOOK, BONE, FEATHER, DIAMOND_SWORD;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
