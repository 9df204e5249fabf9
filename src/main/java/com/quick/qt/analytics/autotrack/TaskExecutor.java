/*
 * Process-wide singleton around one single-thread executor, so tasks passed to execute never run
 * at the same time as each other.
 */
package com.quick.qt.analytics.autotrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker thread: database writes and requests run on it in the order given.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The queue has no bound; a task that throws ends its own run, but later tasks still run on a
     * replacement thread.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
