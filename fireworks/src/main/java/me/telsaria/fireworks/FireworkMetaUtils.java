package me.telsaria.fireworks;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Builds firework meta from stored effects, for the spawn commands and the shows.
 */
public class FireworkMetaUtils {
	private FireworksBuilder plugin;

	public FireworkMetaUtils(FireworksBuilder plugin){
		this.plugin = plugin;
	}

	/**
	 * Adds each comma-separated effect that can be read and built; an unknown or malformed one is
	 * skipped and the rest still added. Power above 5 becomes 5.
	 */
	public FireworkMeta fireworkmeta_setmeta(String effects, int power, FireworkMeta fm){
		for (String name : effects.split(",")) {
			try {
				String[] effect = plugin.FireworksDatabase.get_effect(name, plugin);
				FireworkEffect.Builder b1 = FireworkEffect.builder();
				b1.trail(Boolean.parseBoolean(effect[4]));
				b1.flicker(Boolean.parseBoolean(effect[5]));
				b1.with(FireworkEffect.Type.valueOf(effect[3]));
				b1.withColor(plugin.utils.colorcheck(effect[1]));
				b1.withFade(plugin.utils.colorcheck(effect[2]));
				fm.addEffect(b1.build());
			} catch (Exception e) {
				plugin.log("Error when loading effect: " + name);
			}
		}
		fm.setPower(power > 5 ? 5 : power);
		return fm;
	}

	/**
	 * Plays one show entry PLACE;POWER;EFFECTS as spawnatplace does. An unknown place spawns nothing.
	 */
	public void showSpawnMeta(String[] entry){
		Location loc = plugin.FireworksDatabase.get_place(entry[0], plugin);
		if(loc != null){
			Firework f = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
			f.setFireworkMeta(fireworkmeta_setmeta(entry[2], Integer.parseInt(entry[1]), f.getFireworkMeta()));
		}
	}
}
