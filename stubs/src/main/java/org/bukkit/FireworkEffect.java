// Stand-in for the Bukkit API: one firework effect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Builder built;

	private FireworkEffect(Builder built) {
		this.built = built;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return built.type + " " + built.colors + " fade " + built.fades + " trail " + built.trail + " flicker " + built.flicker;
	}

	public static final class Builder {
		private boolean trail, flicker;
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>(), fades = new ArrayList<Color>();

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Iterable<?> colors) {
			// A non-Color element throws ClassCastException here; Bukkit's builder throws
			// IllegalArgumentException.
			for (Object c : colors) this.colors.add((Color) c);
			return this;
		}

		public Builder withFade(Iterable<?> colors) {
			for (Object c : colors) fades.add((Color) c);
			return this;
		}

		public FireworkEffect build() {
			if (colors.isEmpty()) throw new IllegalStateException("Cannot make a firework effect without any color");
			return new FireworkEffect(this);
		}
	}
}
