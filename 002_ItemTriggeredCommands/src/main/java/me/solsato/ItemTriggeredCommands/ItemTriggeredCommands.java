/*
 * Keeps a config of named tools under "list.<name>", each with item, lore and command strings, and
 * hands them out as glowing items through the /itc command. On enable it creates the listener with
 * this plugin and makes sure config.yml exists on disk. The command handler is used only by
 * players and chooses a subcommand by the first argument: list, rem, give, reload or add. add and
 * rem write to the config, save it, then reload it so later reads match the file. give reads a
 * tool's entry, builds a one-item stack named after the tool, and passes it through Glow before
 * adding it to the target's inventory.
 */
package me.solsato.ItemTriggeredCommands;

import java.io.File;
import java.util.ArrayList;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemTriggeredCommands extends JavaPlugin{
	
	@Override
	public void onEnable(){
		new BRListener(this);
		// The default config is copied only when no file exists, so an edited config.yml is never
		// overwritten.
		File file = new File(getDataFolder(), "config.yml");
		if(!file.exists()){
			saveDefaultConfig();
		}
		saveConfig();
	}
	
	@Override
	public void onDisable(){
		
	}
	
	/**
	 * Works on an NMS copy of the stack because the Bukkit item API here cannot set a bare NBT
	 * list.
	 */
	public static class Glow {
	    // An empty "ench" list makes the item glow without showing any enchantment
	    public static ItemStack addGlow(ItemStack item){
	        net.minecraft.server.v1_8_R3.ItemStack tempItem = CraftItemStack.asNMSCopy(item);
	        NBTTagCompound tag = null;
	 
	        // The first branch attaches a fresh compound to items without one, and the second
	        // reuses the item's existing tag, so in both cases tag is non-null and any other tag
	        // data is kept.
	        if (!tempItem.hasTag()) {
	            tag = new NBTTagCompound();
	            tempItem.setTag(tag);
	        }
	        if (tag == null){
	            tag = tempItem.getTag();
	        }
	        
	        NBTTagList ench = new NBTTagList();
	        tag.set("ench", ench);
	        tempItem.setTag(tag);
	        // The returned stack is a new mirror of the NMS copy, not the stack that was passed
	        // in.
	        return CraftItemStack.asCraftMirror(tempItem);
	    }
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Console and other non-player senders get no reply, and the method still returns true.
		if (cmd.getName().equalsIgnoreCase("itc") && sender instanceof Player){
			if (args.length == 0){
				if(sender.hasPermission("itc.menu")){
					sender.sendMessage(ChatColor.DARK_AQUA + "======" + "§8[§6ITC§8]"+ ChatColor.DARK_AQUA + "===========================================");
					sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc give " + ChatColor.DARK_GREEN + "<player> <item>" + ChatColor.RESET+ " Gives user ITC tool");
					sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc add " + ChatColor.DARK_GREEN + "<name> <item> <lore> <command>" + ChatColor.RESET + " Adds new ITC tool");
					sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc rem " + ChatColor.DARK_GREEN + "<name>" + ChatColor.RESET + " Removes ITC tool");
					sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc list" + ChatColor.RESET + " List all ITC tools");
					sender.sendMessage(ChatColor.DARK_AQUA + "||" + ChatColor.GOLD + " /itc reload" + ChatColor.RESET + " Reloads ITC");
					sender.sendMessage(ChatColor.DARK_AQUA + "=====================================================");
				}else{
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
				}
			}else{
				// The subcommand checks are separate ifs, but the names differ, so at most one
				// branch runs.
				if(args[0].equalsIgnoreCase("list")){
					if(sender.hasPermission("itc.list")){
						sender.sendMessage(ChatColor.DARK_AQUA + "======" + "§8[§6ITC§8]"+ ChatColor.DARK_AQUA + "===========================================");
						for(String key : getConfig().getConfigurationSection("list").getKeys(false)){
							String item = getConfig().getString("list." + key + ".item");
							String command = getConfig().getString("list." + key + ".command");
							String lore = getConfig().getString("list." + key + ".lore");
							sender.sendMessage("§3|| §6Name:§3 "+ key +" §6Item: §3" + item + " §6Command: §3" + command + " §6Lore: §3" + lore);
						}
						sender.sendMessage(ChatColor.DARK_AQUA + "=====================================================");
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				}
				
				if(args[0].equalsIgnoreCase("rem")){
					if(args.length == 2){
						if(sender.hasPermission("itc.remove")){
							if(getConfig().getConfigurationSection("list").contains(args[1])){
								// Setting a key to null removes that tool's whole subsection.
								getConfig().getConfigurationSection("list").set(args[1], null);
								saveConfig();
								reloadConfig();
								sender.sendMessage(ChatColor.RED + "Your ITC " + args[1]  + " has been removed");
							}else{
								sender.sendMessage(ChatColor.RED + "ITC " + args[1] + " does not exist");
							}
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
					}
				}
				
				if (args[0].equalsIgnoreCase("give")){
					if (args.length < 3){
						sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
					}else if (getConfig().contains("list." + args[2])){
						if(sender.hasPermission("itc.give")){
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if(target == null){
								sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online");
								return true;
							}
							// Material constants are upper case, so a stored "diamond_sword" is
							// looked up as "DIAMOND_SWORD".
							String item = getConfig().getString("list." + args[2] + ".item").toUpperCase();
							Material material = Material.getMaterial(item);
							if(material == null){
								sender.sendMessage(ChatColor.RED + "Item " + item + " does not exist");
								return true;
							}
							String lore = getConfig().getString("list." + args[2] + ".lore");
							ItemStack given = new ItemStack(material, 1);
							ItemMeta im = given.getItemMeta();
							// The item's display name is the tool's key exactly as typed in the
							// command.
							im.setDisplayName(args[2]);
							ArrayList<String> loreList = new ArrayList<String>();
							// The stored lore becomes a single lore line.
							loreList.add(lore);
							im.setLore(loreList);
							given.setItemMeta(im);
							target.getInventory().addItem(Glow.addGlow(new ItemStack(given)));
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "That ITC is invalid! " + ChatColor.DARK_AQUA +"|| Check "+ ChatColor.GOLD + "/itc list");
					}
				}
				
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("itc.reload")){
						reloadConfig();
						sender.sendMessage(ChatColor.DARK_AQUA+ "ITC has been reloaded!");
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				}
				
				if(args[0].equalsIgnoreCase("add")){
					if(sender.hasPermission("itc.add")){			
						// With exactly four arguments the stored command is an empty string.
						if(args.length >= 4){
							// Using a name that already exists replaces that tool's section, so
							// its old values are lost.
							getConfig().createSection("list." + args[1]);
							StringBuilder sb = new StringBuilder();
							// Everything from the fifth argument on is joined with spaces, so
							// "/itc add heal stick Heals heal me" stores item "stick", lore
							// "Heals" and command "heal me". The lore is always one word because
							// it comes from args[3] alone.
							for (int i = 4; i < args.length; i++) {
							    sb.append(args[i]);
							    sb.append(' ');
							}
							// trim drops the trailing space that the loop adds after the last
							// word.
							String allArgs = sb.toString().trim();
							getConfig().set("list." + args[1] + ".item", args[2]);
							getConfig().set("list." + args[1] + ".lore", args[3]);
							getConfig().set("list." + args[1] + ".command", allArgs);
							saveConfig();
							reloadConfig();
							sender.sendMessage(ChatColor.GOLD + "Your new ITC tool has been added");
							return true;
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You must fill in all arguments!");
						}
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				}	
			}
		}
		// Returning true in every case means Bukkit never shows the command's usage text.
		return true;
	}
}
