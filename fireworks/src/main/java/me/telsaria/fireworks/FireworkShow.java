/*
 * Plays a named firework show from showfile.yml, where the show is a list of script entries under
 * shows.<name>. The constructor loads the entries through getScript, which loads the YAML file on
 * first use with defaults from the bundled resource. It then starts playshowDelay, which walks the
 * entries using the counter i. DELAY entries hand the rest of the walk to a scheduled task, and
 * every other entry goes to FireworkMetaUtils.showSpawnMeta.
 */
package me.telsaria.fireworks;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FireworkShow
{

  private FireworksBuilder plugin;
  private FileConfiguration showfile = null;
  private File showfileFile = null;
  private String[] script;
  private Integer scriptlines;
  /**
   * Index of the next entry, shared by the recursive calls and the scheduled tasks of this
   * instance, so each show object keeps its own position.
   */
  private Integer i = 0;
  private FireworkMetaUtils FireworkMetaUtils;

  public FireworkShow(FireworksBuilder plugin, String name, Player p)
  {
    this.plugin = plugin;
    script = getScript(name);
    // A missing show is still passed on: scriptlines is 0, so playshowDelay only resets i.
    if(script == null || script.length == 0){
      p.sendMessage("The Show does not exist!");
    }
    try{
      playshowDelay(script, p);
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  public void reloadshowConfig()
  {
    if (showfileFile == null)
    {
      showfileFile = new File(plugin.getDataFolder(), "showfile.yml");
    }
    showfile = YamlConfiguration.loadConfiguration(showfileFile);
    InputStream defConfigStream = plugin.getResource("showfile.yml");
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

  /**
   * Also stores the entry count in scriptlines, which playshowDelay compares against i, so this
   * must run before a show is played.
   */
  public String[] getScript(String name)
  {
    List<String> script = getshowConfig().getStringList("shows." + name);
    String[] strarray = new String[script.size()];
    script.toArray(strarray);
    scriptlines = strarray.length;
    return strarray;
  }

  public void playshowDelay(final String[] data, final Player p)
  {
    if (this.FireworkMetaUtils != null)
      this.FireworkMetaUtils = new FireworkMetaUtils(plugin);

    // A new show starts at its first entry, index 0. Reaching the end resets the index to 0.
    if (i < scriptlines)
    {
      FireworkMetaUtils metaUtils = new FireworkMetaUtils(plugin);
      // Entries are split on semicolons. A first field of DELAY pauses the show, while any other
      // entry is handed whole to showSpawnMeta and the next entry runs at once by direct
      // recursion.
      final String[] stringlist = data[i].split(";");
      if (stringlist[0].equalsIgnoreCase("DELAY"))
      {
        // delay is given in milliseconds, the scheduler counts ticks of 50 ms
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
          @Override
          public void run()
          {
            // The index only advances when the task fires. For example, DELAY;1000 waits 1000 / 50
            // = 20 ticks, and DELAY;30 truncates to 0.
            FireworkShow.this.i++;
            playshowDelay(data, p);
          }
        }, Long.parseLong(stringlist[1]) / 50L);
      }
      else
      {
        metaUtils.showSpawnMeta(stringlist);
        i++;
        playshowDelay(data, p);
      }
    }
    else
    {
      i = 0;
    }
  }

}
