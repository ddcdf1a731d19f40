// Stand-in for the Spigot 1.14 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * No check for a task that is already scheduled, unlike Bukkit, which throws.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = Math.max(delay, 1);
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void runTask(JavaPlugin plugin) {
        runTaskTimer(plugin, 0, 0);
    }

    public void cancel() {
        cancelled = true;
    }

    // Called by the server each tick: runs the task when it is due; true once it is cancelled or done
    public boolean tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            run();
        }
        return cancelled || wait == 0;
    }
}
