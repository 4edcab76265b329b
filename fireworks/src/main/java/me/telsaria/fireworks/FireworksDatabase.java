/*
 * Stores and reads named firework effects and named places, either in two SQL tables or in the
 * plugin's config.yml, chosen by the use_mysql flag. In SQL mode each method opens its own
 * connection through prepareSQL, matches the name ignoring case, and closes the connection before
 * it returns; prepareTables must have run once so that the tables exist. In config mode effects
 * live under "effects.<name>" and places under "places.<name>.loc", and each write saves the whole
 * config file. Deleting works only in SQL mode, and the one-argument get_place answers only in SQL
 * mode.
 */
package me.telsaria.fireworks;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FireworksDatabase {
	/**
	 * The caller must assign these public settings before any other method runs, because every
	 * method branches on use_mysql and prepareSQL builds its URL from the three strings.
	 */
	public String mysql_database;
    public String mysql_user;
    public String mysql_pass;
    public Boolean use_mysql;
    
    private FireworksBuilder plugin;

	public FireworksDatabase(FireworksBuilder plugin){
	this.plugin = plugin;
	}
    
    //// mysql
    public Connection prepareSQL() throws SQLException {
    // Returns null when SQL mode is off. A failed connection attempt is logged as a fixed message
    // and thrown on to the caller. Each call opens a fresh connection, which the caller must close.
    if (use_mysql){
        Connection conn = null;
        try {
            conn = DriverManager.getConnection(mysql_database+"?autoReconnect=true&user="+mysql_user+"&password="+mysql_pass);
        } catch (Exception e) {
            plugin.log("Problem with connection to SQL database. Check settings!");
            throw e;
        }
        return conn;
    }
    else return null;
    }
    
    /**
     * Creates both tables if they are missing, and it can run on each start because IF NOT EXISTS
     * leaves existing tables untouched. SQL errors are logged and printed here, not thrown.
     */
    public void prepareTables(){
    	if (use_mysql) {
            try (Connection conn = prepareSQL()) {
            	Statement stmt = conn.createStatement();
	    	        // Column order matters: get_effect reads columns 2 to 7 by position, so name,
	    	        // colors, fadecolors, type, trail and flicker must stay in this order after
	    	        // id.
	    	        String QueryString = "CREATE TABLE IF NOT EXISTS fws_effects (id int(11) NOT NULL AUTO_INCREMENT, "
	    	        +"name varchar(225) DEFAULT NULL, colors varchar(225) DEFAULT NULL, fadecolors varchar(225) DEFAULT NULL, "
	    	        +"type varchar(225) DEFAULT NULL, trail varchar(225) DEFAULT NULL, flicker varchar(225) DEFAULT NULL, PRIMARY KEY (id))";
	    	stmt.executeUpdate(QueryString);
	    	        // fws_place keeps the coordinates as one "x;y;z" string in location and the
	    	        // world name in its own column; get_place splits that string back apart.
	    	        String QueryString2 = "CREATE TABLE IF NOT EXISTS fws_place (id int(11) NOT NULL AUTO_INCREMENT, "
	    	        +"name varchar(225) DEFAULT NULL, location varchar(225) DEFAULT NULL, world varchar(225) DEFAULT NULL, PRIMARY KEY (id))";
	    	stmt.executeUpdate(QueryString2);
	    	conn.close();
            } catch (SQLException e) {
            	plugin.log("Problem with SQL. Check config file!");
                e.printStackTrace();
            }
            }
    }
  	
	/**
	 * In SQL mode names are unique ignoring case, so "Red" blocks "red", and trail and flicker are
	 * stored as the strings "true" or "false". In config mode an existing name is overwritten. A
	 * failed save, or a failed query in SQL mode, throws IOException to the caller.
	 */
	public void create_effect(String name, String colors, String fadecolors, String type, Boolean trail, Boolean flicker, Player p, FireworksBuilder pl) throws IOException {
		if (use_mysql){
	    	try (Connection conn = prepareSQL()) {
		        // COUNT(*) always yields exactly one row, so rs.next() needs no check before the
		        // count is read.
		        String QueryString = "SELECT COUNT(*) AS effects FROM fws_effects WHERE LOWER(name) = ?";
	        	PreparedStatement stmt = conn.prepareStatement(QueryString);
	        	stmt.setString(1, name.toLowerCase());
		        ResultSet rs = stmt.executeQuery();
		            rs.next();
		            if (rs.getInt("effects") > 0){
		            	conn.close();
		            	// A duplicate only produces a message to the player; nothing is thrown and
		            	// no row is written.
		            	p.sendMessage("This effect already exists!");
		            }
		            else {
		            String InsertQuery = "INSERT INTO fws_effects (name, colors, fadecolors, type, trail, flicker) VALUES (?, ?, ?, ?, ?, ?)";
		            PreparedStatement insert = conn.prepareStatement(InsertQuery);
		            insert.setString(1, name);
		            insert.setString(2, colors);
		            insert.setString(3, fadecolors);
		            insert.setString(4, type);
		            insert.setString(5, trail.toString());
		            insert.setString(6, flicker.toString());
		            insert.execute();
		            conn.close();
		            }
	        } catch (SQLException e) {
		            throw new IOException(e);
		    }
      		}
		else {
            // If no "effects" section exists yet, getConfigurationSection returns null and this
            // call throws. The catch creates the section and retries, so the first effect ever
            // saved takes that path.
            try{
                pl.getConfig().getConfigurationSection("effects").createSection(name);}
                catch(Exception e){
                pl.getConfig().createSection("effects");
                pl.getConfig().getConfigurationSection("effects").createSection(name);
                }
	        // Trail and flicker are written as Booleans here, not as the strings used in SQL mode.
	        pl.getConfig().set("effects."+name+"."+"colors", colors);
	        pl.getConfig().set("effects."+name+"."+"fadecolors", fadecolors);
	        pl.getConfig().set("effects."+name+"."+"type", type);
	        pl.getConfig().set("effects."+name+"."+"trail", trail);
	        pl.getConfig().set("effects."+name+"."+"flicker", flicker);
	        
	        // Saves the whole in-memory config, not only this effect, to config.yml in the
	        // plugin's data folder.
	        pl.getConfig().save(pl.getDataFolder()+File.separator+"config.yml");
			}
	}
		
	/**
	 * Returns six strings in the order name, colors, fadecolors, type, trail, flicker. In SQL mode
	 * it returns null when no row matches or a query fails. In config mode it always returns an
	 * array, with index 0 left as "" and the other entries null for paths the config lacks, and
	 * the name must match its key with exact case.
	 */
	public String[] get_effect(String name, FireworksBuilder pl){
		if (use_mysql){
       	 try (Connection conn = prepareSQL()) {
            String QueryString = "SELECT * FROM fws_effects WHERE LOWER(name) = ?";
            PreparedStatement stmt = conn.prepareStatement(QueryString);
            stmt.setString(1, name.toLowerCase());
            ResultSet rs = stmt.executeQuery();
            boolean hasnext = rs.next();
	            if (hasnext){
	            	// Positions 2 to 7 skip the id column. If several rows differ only in case,
	            	// only the first row returned is used.
	            	String[] EffectResult = {rs.getString(2), rs.getString(3), rs.getString(4),
	            			rs.getString(5), rs.getString(6), rs.getString(7)};
	            	conn.close();
	            	return EffectResult;
	            }
	            else {
	            	conn.close();
	            	return null;
	            	}
	           } catch (SQLException e) {
	            e.printStackTrace();
	            return null;
	        }
       	}
		else {
			String[] EffectResult = {"", pl.getConfig().getString("effects."+name+".colors"), 
					pl.getConfig().getString("effects."+name+".fadecolors"),
					pl.getConfig().getString("effects."+name+".type"), pl.getConfig().getString("effects."+name+".trail"),
					pl.getConfig().getString("effects."+name+".flicker")};
			return EffectResult;
		}
	}
	
	/**
	 * Removes every effect whose name matches ignoring case, after a count query chooses between
	 * the not-found and done messages. SQL errors are only printed, so in that case the player
	 * gets no reply.
	 */
	public void delete_effect(String name, Player p){
		if (use_mysql){
	    	try (Connection conn = prepareSQL()) {
		        String QueryString = "SELECT COUNT(*) AS effects FROM fws_effects WHERE LOWER(name) = ?";
	        	PreparedStatement stmt = conn.prepareStatement(QueryString);
	        	stmt.setString(1, name.toLowerCase());
		        ResultSet rs = stmt.executeQuery();
		            rs.next();
		            if (rs.getInt("effects") == 0){
		            	conn.close();
		            	p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] This effect don't exists!");
		            }
		            else {
		            String DeleteQuery = "DELETE FROM fws_effects WHERE LOWER(name) = ?";
		            PreparedStatement delete = conn.prepareStatement(DeleteQuery);
		            delete.setString(1, name.toLowerCase());
		            delete.execute();
		            conn.close();
		            p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Done!");
		            }
	        } catch (SQLException e) {
		            e.printStackTrace();
		    	}
			}
		else {
			p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Error! Only in SQL Mode!");
		}
	}
		
	/**
	 * Saves the player's current position under the given name. Unlike create_effect, SQL errors
	 * are printed rather than thrown, so only a failed config save reaches the caller.
	 */
	public void create_place(String name, Player p, FireworksBuilder pl) throws IOException {
		if (use_mysql){
	    	try (Connection conn = prepareSQL()) {
		        String QueryString = "SELECT COUNT(*) AS effects FROM fws_place WHERE LOWER(name) = ?";
	        	PreparedStatement stmt = conn.prepareStatement(QueryString);
	        	stmt.setString(1, name.toLowerCase());
		        ResultSet rs = stmt.executeQuery();
		            rs.next();
		            if (rs.getInt("effects") > 0){
		            	conn.close();
		            	p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] This place already exists!");
		            }
		            else {
			        	// Coordinates are joined with ';'; for example x=10.5, y=64.0, z=-3.25
			        	// gives "10.5;64.0;-3.25", and get_place splits on the same character.
			        	String loc = p.getLocation().getX()+";"+p.getLocation().getY()+";"+p.getLocation().getZ();
		   		        String InsertQuery = "INSERT INTO fws_place (name, world, location) VALUES (?, ?, ?)";
		   		        PreparedStatement insert = conn.prepareStatement(InsertQuery);
		   		        insert.setString(1, name);
		   		        insert.setString(2, p.getWorld().getName());
		   		        insert.setString(3, loc);
		   		        insert.execute();
			            conn.close();
			            p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Done!");
		            }
	        } catch (SQLException e) {
		            e.printStackTrace();
		    }
      		}
		else {
	        // Uses the same create-on-first-use pattern as effects: a missing "places" section
	        // makes the first call throw, and the catch creates the section and retries.
	        try{
	                pl.getConfig().getConfigurationSection("places").createSection(name);}
	                catch(Exception e){
	                pl.getConfig().createSection("places");
	                pl.getConfig().getConfigurationSection("places").createSection(name);
	                }
		        pl.getConfig().set("places."+name+"."+"loc"+"."+"x", p.getLocation().getX());
		        pl.getConfig().set("places."+name+"."+"loc"+"."+"y", p.getLocation().getY());
		        pl.getConfig().set("places."+name+"."+"loc"+"."+"z", p.getLocation().getZ());
		        pl.getConfig().set("places."+name+"."+"loc"+"."+"world", p.getWorld().getName());
		        
		        pl.getConfig().save(pl.getDataFolder()+File.separator+"config.yml");
			}
	}
	
	/**
	 * Looks a place up only in SQL mode; in config mode it returns null without reading the
	 * config, whereas the two-argument overload reads the config.
	 */
	public Location get_place(String name){
		if (use_mysql){
       	 try (Connection conn = prepareSQL()) {
            String QueryString = "SELECT * FROM fws_place WHERE LOWER(name) = ?";
            PreparedStatement stmt = conn.prepareStatement(QueryString);
            stmt.setString(1, name.toLowerCase());
            ResultSet rs = stmt.executeQuery();
            boolean hasnext = rs.next();
            // Returning here still closes the connection, because the try-with-resources block
            // owns it.
            if (!hasnext) return null;
            String world = rs.getString("world");
            // Parses the three parts of the stored "x;y;z" string in order, and the world is
            // resolved by name on the server at read time.
            String[] suradnice = rs.getString("location").split(";");
            Double x = Double.parseDouble(suradnice[0]);
            Double y = Double.parseDouble(suradnice[1]);
            Double z = Double.parseDouble(suradnice[2]);
            Location l = new Location(plugin.getServer().getWorld(world),x,y,z);
            conn.close();
            return l;
	           } catch (SQLException e) {
	            e.printStackTrace();
	            return null;
	        }
       	}
		else {
			return null;
		}
	}
	
	/**
	 * Runs the same SQL lookup as the one-argument version but resolves the world through pl. In
	 * config mode it builds the location from places.<name>.loc and returns null if any step of
	 * that throws.
	 */
	public Location get_place(String name, FireworksBuilder pl){
		if (use_mysql){
       	 try (Connection conn = prepareSQL()) {
            String QueryString = "SELECT * FROM fws_place WHERE LOWER(name) = ?";
            PreparedStatement stmt = conn.prepareStatement(QueryString);
            stmt.setString(1, name.toLowerCase());
            ResultSet rs = stmt.executeQuery();
            boolean hasnext = rs.next();
            if (!hasnext) return null;
            String world = rs.getString("world");
            String[] suradnice = rs.getString("location").split(";");
            Double x = Double.parseDouble(suradnice[0]);
            Double y = Double.parseDouble(suradnice[1]);
            Double z = Double.parseDouble(suradnice[2]);
            Location l = new Location(pl.getServer().getWorld(world),x,y,z);
            conn.close();
            return l;
	           } catch (SQLException e) {
	            e.printStackTrace();
	            return null;
	        }
       	}
		else {
			try{
				Location l = new Location(pl.getServer().getWorld(pl.getConfig().getString("places."+name+".loc.world")),
					pl.getConfig().getDouble("places."+name+"."+"loc"+"."+"x"),
					pl.getConfig().getDouble("places."+name+"."+"loc"+"."+"y"),
					pl.getConfig().getDouble("places."+name+"."+"loc"+"."+"z"));
			return l;}
			catch (Exception e){
				return null;
				}
		}
	}
	
	/**
	 * Mirrors delete_effect for places: it matches ignoring case, works only in SQL mode, and on
	 * an SQL error prints the trace and sends no reply.
	 */
	public void delete_place(String name, Player p){
		if (use_mysql){
	    	try (Connection conn = prepareSQL()) {
		        String QueryString = "SELECT COUNT(*) AS effects FROM fws_place WHERE LOWER(name) = ?";
	        	PreparedStatement stmt = conn.prepareStatement(QueryString);
	        	stmt.setString(1, name.toLowerCase());
		        ResultSet rs = stmt.executeQuery();
		            rs.next();
		            if (rs.getInt("effects") == 0){
		            	conn.close();
		            	p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] This place don't exists!");
		            }
		            else {
		            String DeleteQuery = "DELETE FROM fws_place WHERE LOWER(name) = ?";
		            PreparedStatement delete = conn.prepareStatement(DeleteQuery);
		            delete.setString(1, name.toLowerCase());
		            delete.execute();
		            conn.close();
		            p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Done!");
		            }
	        } catch (SQLException e) {
		            e.printStackTrace();
		    	}
			}
		else {
			p.sendMessage(ChatColor.YELLOW+"[Fireworks Builder] Error! Only in SQL Mode!");
		}
	}

}
