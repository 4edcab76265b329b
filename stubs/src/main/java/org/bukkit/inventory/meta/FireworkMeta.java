// Stand-in for the Bukkit API: a firework's power and effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
	private final List<FireworkEffect> effects;
	private int power;

	public FireworkMeta() {
		effects = new ArrayList<FireworkEffect>();
	}

	public FireworkMeta(FireworkMeta meta) {
		effects = new ArrayList<FireworkEffect>(meta.effects);
		power = meta.power;
	}

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public int getEffectsSize() {
		return effects.size();
	}

	public void setPower(int power) {
		// Accepts any value; Bukkit's setPower rejects a negative power.
		this.power = power;
	}

	@Override
	public String toString() {
		return "power " + power + " " + effects;
	}
}
