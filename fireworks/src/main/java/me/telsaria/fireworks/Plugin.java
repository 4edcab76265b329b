/*
 * Bukkit plugin that answers the fireworks command: with no arguments it prints help, and
 * otherwise the first argument picks clone, spawn or create. Clone copies the fireworks item in
 * the player's hand, and spawn builds a new fireworks item from named effects in config.yml.
 * Create saves a new named effect into config.yml. Create writes colors, fadecolors, type, trail
 * and flicker under effects.<name>, and spawn reads those same keys back for each effect name it
 * is given, so an effect made with create can be used by spawn at once. colorcheck turns a comma
 * list of color names into colors for create.
 */
package me.telsaria.fireworks;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Builder;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {
	
	/*
	 * log(string) to log to console.
	 */
	public void log (String tekst) {
		// Writes at info level through the logger named "minecraft", so messages appear in the
		// server console.
		Logger.getLogger("minecraft").info(tekst);
	}
	
	@Override
	public void onEnable() {
		//Run on plugin enabled.
		log("[Fireworks Starting.]");
		// Copies the bundled config.yml into the data folder only when none exists there, so
		// effects added by create survive a restart.
		saveDefaultConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command name returns false at the end; for this one the method always returns
		// true, even after an error message.
		if (cmd.getName().equalsIgnoreCase("fireworks")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + "-----------------------------------------------------");
				sender.sendMessage(ChatColor.YELLOW + "Fireworks Builder commands:");
				sender.sendMessage(ChatColor.WHITE + "/fw spawn " + ChatColor.GRAY + "[power] [effect1] [effect2] [effect3] ...");
				sender.sendMessage(ChatColor.WHITE + "/fw create " + ChatColor.GRAY + "[name] [colors] [fadecolors] [type] [trail] [flicker]");
				sender.sendMessage(ChatColor.WHITE + "/fw clone " + ChatColor.GRAY + "[amount] - Clone the fireworks you are holding.");
				sender.sendMessage(ChatColor.WHITE + "See config.yml for more information.");
				sender.sendMessage(ChatColor.YELLOW + "-----------------------------------------------------");
				}
			else {
		    if (args[0].equalsIgnoreCase("clone")) {
		      if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Use only Ingame!");
			return true;
		      }
		      // Only an item with id 401 can be cloned; the spawn branch builds its item from the
		      // same id.
		      if (((Player) sender).getInventory().getItemInHand().getTypeId() == 401) {
			try {
			  ItemStack newstack = new ItemStack(((Player) sender).getInventory().getItemInHand());
			  // A missing amount throws an index error and a non-number throws
			  // NumberFormatException; the catch reports both as an invalid amount. For example,
			  // "/fw clone 16" adds a stack of 16 built from the held item.
			  newstack.setAmount(Integer.parseInt(args[1]));
			  ((Player) sender).getInventory().addItem(newstack);
			}
			catch (Exception e) {
			  sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Invalid amount.");
			}
		      }
		      else {
			sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Selected item is not fireworks.");
		      }
		}
					if (args[0].equalsIgnoreCase("spawn")) {
						if (!(sender instanceof Player)) {
							sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Use only Ingame!");
							return true;
						}
						ItemStack newitem = new ItemStack(401);
						FireworkMeta fm = (FireworkMeta) newitem.getItemMeta();
						// Effect names start at index 2 because index 1 holds the power. A bad
						// effect name is reported and skipped, and the loop goes on with the rest.
						for (int x=2; x < args.length; x++) {
							try {							
							Builder b1 = FireworkEffect.builder();
							// A name missing from the config gives null here, which parseBoolean
							// reads as false; the Type.valueOf call below then throws on null, so
							// that effect is skipped.
							b1.trail(Boolean.parseBoolean(this.getConfig().getString("effects." + args[x] + ".trail")));
							b1.flicker(Boolean.parseBoolean(this.getConfig().getString("effects." + args[x] + ".flicker")));
							b1.with(Type.valueOf(this.getConfig().getString("effects." + args[x] + ".type")));
							b1.withColor(this.getConfig().getList("effects." + args[x] + ".colors"));
							b1.withFade(this.getConfig().getList("effects." + args[x] + ".fadecolors"));
							FireworkEffect effect = b1.build();
							fm.addEffect(effect);
							}
							catch (Exception e) {
								sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Error when loading effect: " + args[x]);
								e.printStackTrace();
								}
							}
						try {
						// Power is capped at 5: "/fw spawn 9 big" sets power 5 and says so. A
						// missing or non-numeric power lands in the catch, and no item is given.
						if (Integer.parseInt(args[1]) <= 5) {
						fm.setPower(Integer.parseInt(args[1]));
						}
						else {
						fm.setPower(5);
						sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Power set to 5.");
						}
						newitem.setItemMeta(fm);				
						((Player) sender).getInventory().addItem(newitem);
						sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Fireworks spawned!");
						return true;
						}
						//Invalid power.
						catch (Exception e) {
						sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Invalid Power. Advised: 1-5");
						return true;
						}
						}
					if (args[0].equalsIgnoreCase("create")) {
						//Define variables.
						String name = "";
						// These defaults stay in place when an argument is missing or invalid.
						// Each field has its own try, so one bad argument is reported and the rest
						// are still read.
						ArrayList<Color> colors = null;
						ArrayList<Color> fadecolors = null;
						String type = "";
						boolean trail = true;
						boolean flicker = false;
						try {
							name = args[1];
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: Invalid name.");
						}
						//Colors check, converts inputted to proper colors.
						try {
							colors = colorcheck(args[2]);
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: Invalid colors.");
						}
						try {
							fadecolors = colorcheck(args[3]);
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: Invalid fadecolors.");
						}
						try {
							// valueOf is case-sensitive and matches only exact constant names of
							// FireworkEffect.Type, so "BALL" passes and "ball" is reported as
							// invalid.
							type = Type.valueOf(args[4]).toString();
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: Invalid type.");
						}
						try {
							// parseBoolean never throws; this catch runs only when the argument is
							// missing, and then trail keeps its default of true.
							trail = Boolean.parseBoolean(args[5]);
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: No value for 'trail'. Set this to true or false.");
						}
						try {
							flicker = Boolean.parseBoolean(args[6]);
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error: No value for 'flicker'. Set this to true or false.");
						}
						try {
						// If config.yml has no effects section, this is null, and the exception is
						// reported as a file error.
						ConfigurationSection sect = this.getConfig().getConfigurationSection("effects");
						sect.createSection(name);
						// Config.yml key value thing (name) created, then we need to set the values.
						this.getConfig().set("effects."+name+"."+"colors", colors);
						this.getConfig().set("effects."+name+"."+"fadecolors", fadecolors);
						this.getConfig().set("effects."+name+"."+"type", type);
						this.getConfig().set("effects."+name+"."+"trail", trail);
						this.getConfig().set("effects."+name+"."+"flicker", flicker);
						//Config saved to config.yml.
					    this.getConfig().save(getDataFolder() + File.separator + "config.yml");
						}
						catch (Exception e) {
							sender.sendMessage(ChatColor.YELLOW + "Error when creating file.");
							return true;
						}
							sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Done!");
					}
				}
			return true;
			}
		return false;
	}


	//Converts string to colors.
	public ArrayList<Color> colorcheck(String argument) {
		ArrayList<Color> colorlist = new ArrayList<Color>();
		// Each comma-separated name is compared case-insensitively against 17 color names. Unknown
		// names are dropped and repeats are kept, so "red,foo,RED" gives [RED, RED], and a string
		// with no known name gives an empty list.
		String[] stringlist = argument.split(",");
		for(int x=0; x < stringlist.length; x++) {
			if (stringlist[x].equalsIgnoreCase("AQUA")) {
				colorlist.add(Color.AQUA);
			}
			if (stringlist[x].equalsIgnoreCase("BLACK")) {
				colorlist.add(Color.BLACK);
			}
			if (stringlist[x].equalsIgnoreCase("BLUE")) {
				colorlist.add(Color.BLUE);
			}
			if (stringlist[x].equalsIgnoreCase("FUCHSIA")) {
				colorlist.add(Color.FUCHSIA);
			}
			if (stringlist[x].equalsIgnoreCase("GRAY")) {
				colorlist.add(Color.GRAY);
			}
			if (stringlist[x].equalsIgnoreCase("GREEN")) {
				colorlist.add(Color.GREEN);
			}
			if (stringlist[x].equalsIgnoreCase("LIME")) {
				colorlist.add(Color.LIME);
			}
			if (stringlist[x].equalsIgnoreCase("MAROON")) {
				colorlist.add(Color.MAROON);
			}
			if (stringlist[x].equalsIgnoreCase("NAVY")) {
				colorlist.add(Color.NAVY);
			}
			if (stringlist[x].equalsIgnoreCase("OLIVE")) {
				colorlist.add(Color.OLIVE);
			}
			if (stringlist[x].equalsIgnoreCase("ORANGE")) {
				colorlist.add(Color.ORANGE);
			}
			if (stringlist[x].equalsIgnoreCase("PURPLE")) {
				colorlist.add(Color.PURPLE);
			}
			if (stringlist[x].equalsIgnoreCase("RED")) {
				colorlist.add(Color.RED);
			}
			if (stringlist[x].equalsIgnoreCase("SILVER")) {
				colorlist.add(Color.SILVER);
			}
			if (stringlist[x].equalsIgnoreCase("TEAL")) {
				colorlist.add(Color.TEAL);
			}
			if (stringlist[x].equalsIgnoreCase("WHITE")) {
				colorlist.add(Color.WHITE);
			}
			if (stringlist[x].equalsIgnoreCase("YELLOW")) {
				colorlist.add(Color.YELLOW);
			}
		}
		return colorlist;
	}
	
}
