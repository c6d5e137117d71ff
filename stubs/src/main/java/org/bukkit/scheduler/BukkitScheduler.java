// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** Runs the task on the scheduler's thread, delay ticks (1/20 s each) from now. */
	void runTaskLater(Plugin plugin, Runnable task, long delay);
}
