package io.github.callenor.raidportals;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Runs tasks a number of server ticks later. {@link #tick()} is called once per server tick;
 * a task scheduled from inside a task runs on a later tick, never the current one.
 */
public final class Scheduler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private record Task(long due, Runnable run) {}

    /** Pending tasks in scheduling order; guarded by the class lock. */
    private static final List<Task> TASKS = new ArrayList<>();
    /** Number of tick() calls so far. */
    private static long now;

    private Scheduler() {}

    /** Runs the task after {@code delayTicks} more tick() calls (at least one). */
    public static synchronized void later(int delayTicks, Runnable task) {
        TASKS.add(new Task(now + Math.max(1, delayTicks), task));
    }

    public static void tick() {
        // Due tasks are taken out under the lock and run outside it, so they may schedule more.
        List<Runnable> due = new ArrayList<>();
        synchronized (Scheduler.class) {
            now++;
            TASKS.removeIf(task -> task.due() <= now && due.add(task.run()));
        }
        for (Runnable task : due) {
            try {
                task.run();
            } catch (RuntimeException e) {
                // one failing task must not stop the others or the server tick
                LOGGER.error("A scheduled raidportals task failed", e);
            }
        }
    }
}
