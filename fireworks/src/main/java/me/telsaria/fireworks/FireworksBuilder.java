/*
 * Plugin entry point for a /fireworks command that builds, spawns, stores and plays fireworks.
 * onEnable copies the MySQL settings from config.yml into the FireworksDatabase helper, prepares
 * its tables, and loads and writes back showfile.yml. onCommand picks a subcommand by the first
 * argument, the exact argument count and a per-subcommand permission, and falls back to the help
 * text. The spawn variants fill a FireworkMeta through FireworkMetaUtils.fireworkmeta_setmeta and
 * then either give an item or place an entity. Shows run in FireworkShow objects and are stopped
 * by cancelling scheduler tasks.
 */
package me.telsaria.fireworks;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class FireworksBuilder extends JavaPlugin {

	/**
	 * Show file state kept here and loaded in onEnable; FireworkShow loads its own copy of the
	 * same file separately.
	 */
	private FileConfiguration showfile = null;
	private File showfileFile = null;
	
	/**
	 * Helpers are built during field initialization, before onEnable runs, and each receives this
	 * plugin.
	 */
	FireworkMetaUtils FireworkMetaUtils = new FireworkMetaUtils(this);
	utils utils = new utils(this);
	FireworksDatabase FireworksDatabase = new FireworksDatabase(this);
	
	public void log(String text){
		Logger.getLogger("Minecraft").info(text);
	}

	
	@Override
	public void onEnable() {
		log("[Fireworks Starting.]");
		// Writes the bundled config.yml to the data folder only if it is not there yet, so the
		// getConfig reads below always find a file.
		this.saveDefaultConfig();
        log( this.getName() );
        
        FireworksDatabase.use_mysql     = getConfig().getBoolean( "use_mysql" );
        FireworksDatabase.mysql_database       = getConfig().getString(  "mysql_database" );
        FireworksDatabase.mysql_user           = getConfig().getString(  "mysql_user" );
        FireworksDatabase.mysql_pass           = getConfig().getString(  "mysql_pass" );
        
        // The connection settings must be assigned before this call, because prepareTables runs
        // with whatever values are set on the helper at that point.
        FireworksDatabase.prepareTables();
        
        this.reloadshowConfig();
        // Saving right after loading writes the file back to the data folder.
        this.saveshowConfig();
	}
	


	@Override
	public void onDisable() {
		log("FireWorks Shutting down!");
		// Cancels pending scheduler tasks, which drops any show that is waiting on a DELAY step.
		getServer().getScheduler().cancelAllTasks();
	}

	public void reloadshowConfig()
	{

		// The File is created once and reused, so later reloads read the same path.
		if (showfileFile == null)
		{
			showfileFile = new File(getDataFolder(), "showfile.yml");
		}
		showfile = YamlConfiguration.loadConfiguration(showfileFile);

		InputStream defConfigStream = getResource("showfile.yml");
		if (defConfigStream != null)
		{
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			showfile.setDefaults(defConfig);
		}
	}

	public FileConfiguration getshowConfig()
	{
		if (showfile == null)
		{
			this.reloadshowConfig();
		}
		return showfile;
	}

	public void saveshowConfig()
	{
		// Returns silently if the file was never loaded, so nothing is written.
		if ((showfile == null) || (showfileFile == null))
		{
			return;
		}
		try
		{
			showfile.save(showfileFile);
		}
		catch (IOException ex)
		{
			Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Konfiguration konnte nicht nach " + showfileFile + " geschrieben werden.", ex);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {

		
		
		// Command: fireworks
		if (cmd.getName().equalsIgnoreCase("fireworks")) {
			Player p = null; 
			
			try{
				// A console or other non-player sender makes this cast throw, which leaves p null
				// and ends the command with a console message.
				p = (Player)sender;
			   } catch(Exception e){}
			
			
			if(p == null){
				System.out.println("Use only Ingame!");
				return true;
			}
			
			if(args.length == 0){
				utils.show_help(p);
				
			} else if (args[0].equalsIgnoreCase("clone") && args.length <= 3 && args.length >= 2 && p.hasPermission("fireworks.use.clone")) {
				try {
					if (!args[2].isEmpty()) {
						Player clone_p = Bukkit.getPlayer(args[2]);
						Player[] onlineplayers = Bukkit.getOnlinePlayers();

						// The named player is only cloned for if they are among the online
						// players. An unknown name matches nothing, so nothing happens.
						for (Player pnl : onlineplayers) {
							if (pnl == clone_p) {
								utils.clone_firework(clone_p,
										Integer.parseInt(args[1]));
							}
						}
					} else {
						utils.clone_firework(p, Integer.parseInt(args[1]));
					}
				} catch (Exception e) {
					utils.clone_firework(p, Integer.parseInt(args[1]));

				}
			} else if (args[0].equalsIgnoreCase("spawn") && args.length == 3 && p.hasPermission("fireworks.use.spawn")) {
				ItemStack newitem = new ItemStack(401);
				FireworkMeta fm = (FireworkMeta) newitem.getItemMeta();

				fm = FireworkMetaUtils.fireworkmeta_setmeta(args[2],
						Integer.parseInt(args[1]), fm);
				newitem.setItemMeta(fm);

				// The item is only handed over when the meta ended up with at least one effect.
				// Otherwise no item is given and no message is sent.
				if (fm.getEffectsSize() >= 1) {
					p.getInventory().addItem(newitem);
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Fireworks spawned!");
				}
			} else if (args[0].equalsIgnoreCase("spawnhere") && args.length == 3 && p.hasPermission("fireworks.use.spawnhere")) {
				// The entity is spawned before its meta is known, so it has to be removed again
				// below when no effect was applied.
				Firework f = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
				FireworkMeta fm = f.getFireworkMeta();

				fm = FireworkMetaUtils.fireworkmeta_setmeta(args[2],
						Integer.parseInt(args[1]), fm);
				f.setFireworkMeta(fm);

				if (fm.getEffectsSize() >= 1) {
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Fireworks spawned!");
				} else {
					f.remove();
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Error!");
				}
			} else if (args[0].equalsIgnoreCase("spawnat") && args.length == 6 && p.hasPermission("fireworks.use.spawnat")) {
				// Arguments 1 to 3 are x, y and z in the sender's current world, followed by the
				// number and the name given to fireworkmeta_setmeta.
				Location loc = new Location(p.getWorld(), 
						Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
				
				Firework f = (Firework) p.getWorld().spawnEntity(loc, EntityType.FIREWORK);
				FireworkMeta fm = f.getFireworkMeta();

				fm = FireworkMetaUtils.fireworkmeta_setmeta(args[5],
						Integer.parseInt(args[4]), fm);
				f.setFireworkMeta(fm);

				if (fm.getEffectsSize() >= 1) {
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Fireworks spawned!");
				} else {
					f.remove();
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Error!");
				}
			} else if (args[0].equalsIgnoreCase("create") && args.length == 7 && p.hasPermission("fireworks.use.create")) {
				// These defaults only matter if a parse below fails, and in that case ok is false
				// and nothing is stored.
				String name = "Name";
				
				ArrayList<Color> colors = new ArrayList<Color>();
				colors.add(Color.WHITE);
		        
				ArrayList<Color> fadecolors = new ArrayList<Color>();
				fadecolors.add(Color.WHITE);
		        
				String type = "BALL";
		        boolean trail = false;
		        boolean flicker = false;
		        
		        boolean ok = true;
		        
				try{name = args[1];
				}catch(Exception e){
					sender.sendMessage(ChatColor.YELLOW + "Error: Invalid name.");
					ok = false;
				}
		
				
				try{colors = utils.colorcheck(args[2]);
				}catch(Exception e){
					sender.sendMessage(ChatColor.YELLOW + "Error: Invalid colors.");
					ok = false;
				}
		
				try{fadecolors = utils.colorcheck(args[3]);
				}catch(Exception e){
					sender.sendMessage(ChatColor.YELLOW + "Error: Invalid fadecolors.");
					ok = false;
				}
		
				try {
					// Enum valueOf is case-sensitive, so a type such as ball is rejected while
					// BALL passes.
					type = FireworkEffect.Type.valueOf(args[4]).toString().toUpperCase();
				} catch (Exception e) {
					sender.sendMessage(ChatColor.YELLOW + "Error: Invalid type.");
					ok = false;
				}
				
				try {
					trail = Boolean.parseBoolean(args[5]);
				} catch (Exception e) {
					sender.sendMessage(ChatColor.YELLOW + "Error: No value for 'trail'. Set this to true or false.");
					ok = false;
					
				}
				
				try {
					flicker = Boolean.parseBoolean(args[6]);
				} catch (Exception e) {
					sender.sendMessage(ChatColor.YELLOW + "Error: No value for 'flicker'. Set this to true or false.");
					ok = false;
				}
		       
				if(ok){
					try {
						// The raw color and type strings are stored, not the parsed lists, so they
						// only serve as a check here.
						FireworksDatabase.create_effect(name, args[2], args[3], args[4], trail, flicker, p, this);
					} catch (IOException ex) {
						ex.printStackTrace();
						sender.sendMessage(ChatColor.YELLOW + "Error when creating file.");
						return true;
					}
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Done!");
				}else{
					ok = true;
				}
			} else if (args[0].equalsIgnoreCase("createplace") && args.length == 2 && p.hasPermission("fireworks.use.createplace")) {
				try {
					FireworksDatabase.create_place(args[1], p, this);
				} catch (IOException ex) {
					ex.printStackTrace();
					sender.sendMessage(ChatColor.YELLOW + "Error when creating file.");
				}
			} else if (args[0].equalsIgnoreCase("spawnatplace") && args.length == 4 && p.hasPermission("fireworks.use.spawnatplace")) {
				// Returns null for an unknown place name, and that case is reported to the sender.
				Location loc = FireworksDatabase.get_place(args[1], this);
				if(loc != null){
					// Unlike spawnhere and spawnat, this path does not check the effect count, so
					// the firework stays and success is always reported.
					Firework f = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
					FireworkMeta fm = f.getFireworkMeta();
	
					fm = FireworkMetaUtils.fireworkmeta_setmeta(args[3],
							Integer.parseInt(args[2]), fm);
					f.setFireworkMeta(fm);
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Fireworks spawned!");
				}else{
					sender.sendMessage(ChatColor.YELLOW + "[Fireworks Builder] Location not found!");
				}
			} else if (args[0].equalsIgnoreCase("startshow") && args.length == 2 && p.hasPermission("fireworks.use.startshow")) {
				// The constructor starts playback at once, so no reference needs to be kept.
				new FireworkShow(this,args[1],p);
			} else if (args[0].equalsIgnoreCase("stopshows") && args.length == 1 && p.hasPermission("fireworks.use.stopshows")) {
				// Stops running shows by cancelling scheduler tasks, the same call that onDisable
				// makes.
				this.getServer().getScheduler().cancelAllTasks();
			} else if (args[0].equalsIgnoreCase("deleteplace") && args.length == 2 && p.hasPermission("fireworks.use.deleteplace")) {
				FireworksDatabase.delete_place(args[1], p);
			} else if (args[0].equalsIgnoreCase("deleteeffect") && args.length == 2 && p.hasPermission("fireworks.use.deleteeffect")) {
				FireworksDatabase.delete_effect(args[1], p);
			} else {
				// unknown subcommand or missing permission: show help
				utils.show_help(p);

			}
			// Returning true for every fireworks path keeps Bukkit from printing the usage text.
			return true;
		}
		return false;
	} // command end
}
