// Stand-in for the Bukkit API: runs tasks on the server's thread after a count of 50 ms ticks.
package org.bukkit.scheduler;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Entry<Long, Runnable>> tasks = new ArrayList<Entry<Long, Runnable>>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new SimpleEntry<Long, Runnable>(tick + delay, task));
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	public void tick() {
		tick++;
		for (Entry<Long, Runnable> task : new ArrayList<Entry<Long, Runnable>>(tasks)) {
			if (task.getKey() > tick || !tasks.remove(task)) continue;
			try {
				task.getValue().run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
