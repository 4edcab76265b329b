/*
 * Chat and inventory helpers for the firework commands: a static help listing, a static copy of
 * the held stack, and an instance method that turns a comma-separated list of colour names into
 * Bukkit Color values. The helpers share no state, and colorcheck is the only one that needs an
 * instance.
 */
package me.telsaria.fireworks;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class utils {
	private FireworksBuilder plugin;
    
	public utils(FireworksBuilder plugin){
    this.plugin = plugin;
	}
	
	/**
	 * Sends the command list to one player as plain chat lines; it checks no permissions.
	 */
	public static void show_help(Player p){
			p.sendMessage(ChatColor.YELLOW+"-----------------------------------------------------");
			p.sendMessage(ChatColor.YELLOW+"Fireworks Builder commands:");
			p.sendMessage(ChatColor.WHITE+"/fw spawn "+ChatColor.GRAY+"[power] [effect1],[effect2],[effect3] ...");
			p.sendMessage(ChatColor.WHITE+"/fw spawnhere "+ChatColor.GRAY+"[power] [effect1],[effect2],[effect3] ...");
			p.sendMessage(ChatColor.WHITE+"/fw spawnat "+ChatColor.GRAY+"[X] [Y] [Z] [power] [effect1],[effect2],[effect3] ...");
			p.sendMessage(ChatColor.WHITE+"/fw create "+ChatColor.GRAY+"[name] [colors] [fadecolors] [type] [trail] [flicker]");
			p.sendMessage(ChatColor.WHITE+"/fw clone "+ChatColor.GRAY+"[amount] <Player> - Clone the fireworks you are holding.");
			p.sendMessage(ChatColor.WHITE+"/fw createplace "+ChatColor.GRAY+"[place-name]");
			p.sendMessage(ChatColor.WHITE+"/fw spawnatplace "+ChatColor.GRAY+"[place-name] [power] [effect1],[effect2],[effect3] ...");
			p.sendMessage(ChatColor.WHITE+"/fw startshow "+ChatColor.GRAY+"[name]");
			p.sendMessage(ChatColor.WHITE+"/fw stopshows");
			p.sendMessage(ChatColor.WHITE+"/fw deleteplace "+ChatColor.GRAY+"[name]");
			p.sendMessage(ChatColor.WHITE+"/fw deleteeffect "+ChatColor.GRAY+"[name]");
			p.sendMessage(ChatColor.YELLOW+"-----------------------------------------------------");
	}
	
	/**
	 * Adds a copy of the held stack with its amount set to i, but only when the held item's type
	 * id is 401. Any exception from setting the amount or adding the stack is reported to the
	 * player as an invalid amount.
	 */
	public static void clone_firework(Player p, Integer i) {
		if (p.getInventory().getItemInHand().getTypeId() == 401){
			  try{
			    // The copy keeps the held stack's type and meta; only the amount is changed below.
			    ItemStack newstack = new ItemStack(p.getInventory().getItemInHand());
			    newstack.setAmount(i);
				p.getInventory().addItem(newstack);
				p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Fireworks Copied.");}
			  	catch(Exception e){
				  p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Invalid amount.");
			  		}
			  }
		  else {
			    p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Selected item is not fireworks.");
		  	}
	}
	
	/**
	 * Splits on commas and checks each piece against 17 names ignoring case, adding matches in
	 * input order. Unknown names are skipped without error, repeats are added again, and pieces
	 * are not trimmed, so "red, blue" matches only red. For example, "red,Blue,pink,RED" gives
	 * [RED, BLUE, RED], and an empty argument gives an empty list.
	 */
	public ArrayList<Color> colorcheck(String argument){
		ArrayList<Color> colorlist = new ArrayList<Color>();
		String[] stringlist = argument.split(",");
		for (int x = 0; x < stringlist.length; x++){
		if (stringlist[x].equalsIgnoreCase("AQUA")){
			colorlist.add(Color.AQUA);
		}
		if (stringlist[x].equalsIgnoreCase("BLACK")){
			colorlist.add(Color.BLACK);
		}
		if (stringlist[x].equalsIgnoreCase("BLUE")){
			colorlist.add(Color.BLUE);
		}
		if (stringlist[x].equalsIgnoreCase("FUCHSIA")){
			colorlist.add(Color.FUCHSIA);
		}
		if (stringlist[x].equalsIgnoreCase("GRAY")){
			colorlist.add(Color.GRAY);
		}
		if (stringlist[x].equalsIgnoreCase("GREEN")){
			colorlist.add(Color.GREEN);
		}
		if (stringlist[x].equalsIgnoreCase("LIME")){
			colorlist.add(Color.LIME);
		}
		if (stringlist[x].equalsIgnoreCase("MAROON")){
			colorlist.add(Color.MAROON);
		}
		if (stringlist[x].equalsIgnoreCase("NAVY")){
			colorlist.add(Color.NAVY);
		}
		if (stringlist[x].equalsIgnoreCase("OLIVE")){
			colorlist.add(Color.OLIVE);
		}
		if (stringlist[x].equalsIgnoreCase("ORANGE")){
			colorlist.add(Color.ORANGE);
		}
		if (stringlist[x].equalsIgnoreCase("PURPLE")){
			colorlist.add(Color.PURPLE);
		}
		if (stringlist[x].equalsIgnoreCase("RED")){
			colorlist.add(Color.RED);
		}
		if (stringlist[x].equalsIgnoreCase("SILVER")){
			colorlist.add(Color.SILVER);
		}
		if (stringlist[x].equalsIgnoreCase("TEAL")){
			colorlist.add(Color.TEAL);
		}
		if (stringlist[x].equalsIgnoreCase("WHITE")){
			colorlist.add(Color.WHITE);
		}
		if (stringlist[x].equalsIgnoreCase("YELLOW")){
			colorlist.add(Color.YELLOW);
		}
		}
		return colorlist;
	}

}
