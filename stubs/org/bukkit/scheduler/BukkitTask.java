// Stand-in for the Paper server API.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long ticksLeft;
    private boolean cancelled;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.period = period;
        this.ticksLeft = delay;
    }

    void tick() {
        if (!cancelled && --ticksLeft <= 0) {
            ticksLeft = period;
            task.run();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
