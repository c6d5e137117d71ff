// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	Plugin[] getPlugins();

	void registerEvents(Listener listener, Plugin plugin);
}
