// Stand-in for the Bukkit API: the three colours that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
