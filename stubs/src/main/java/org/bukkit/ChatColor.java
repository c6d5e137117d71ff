// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
