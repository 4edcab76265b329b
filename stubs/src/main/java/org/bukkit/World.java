// Stand-in for the Minecraft server's world: it holds the rockets, which go off on the next tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
	private final String name;
	private final List<Firework> fireworks = new ArrayList<Firework>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Firework spawnEntity(Location location, EntityType type) {
		Firework firework = new Firework(location);
		fireworks.add(firework);
		return firework;
	}

	void tick() {
		for (Firework firework : fireworks) {
			if (!firework.isDead()) System.out.println("Firework goes off at " + firework.getLocation() + ", " + firework.getFireworkMeta());
		}
		fireworks.clear();
	}
}
