// Stand-in for the Bukkit API: an online player. An op has every permission, any other player none.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	/** Prints the message as [NAME] text, colour codes removed. */
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Runs the command line, given without its slash, as if the player typed it. */
	public boolean performCommand(String command) {
		System.out.println(name + " issued server command: /" + command);
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
