/*
 * Runs CpuTask instances on a single named scheduler thread and keeps each task's wrapper runnable
 * and future so the task can later be cancelled. scheduleTask wraps every task so its exceptions
 * are logged rather than reaching the executor, then schedules it either once or with a fixed
 * delay. cancelTask removes the stored entries and cancels the future with interruption.
 */
package com.networkbench.agent.impl.performance.cpu.task;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.concurrent.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CpuTaskManager {
    private static CpuTaskManager instance;
    /**
     * Both maps are keyed by the task object, and CpuTask does not override equals, so keys match
     * by identity.
     */
    private ConcurrentHashMap<CpuTask, Runnable> runnables;
    private ConcurrentHashMap<CpuTask, ScheduledFuture> futures;
    private ScheduledThreadPoolExecutor executor;

    private CpuTaskManager() {
        this.runnables = new ConcurrentHashMap();
        this.futures = new ConcurrentHashMap();
        // With one core thread, tasks run one after another, so a sampling run that is sleeping
        // delays any other task that falls due.
        this.executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Tingyun-CpuTask"));
    }


    public static synchronized CpuTaskManager getInstance() {
        if (instance == null) {
            instance = new CpuTaskManager();
        }

        return instance;
    }

    public final void cancelTask(final CpuTask task) {
        if (task == null) {
            return;
        }

        try {
            Runnable runnable = this.runnables.remove(task);
            if (runnable != null) {
                this.executor.remove(runnable);
            }

            Future future = this.futures.remove(task);
            if (future != null) {
                // Cancelling with interruption stops a run in progress; in the collector this ends
                // its 360 ms sleep early.
                future.cancel(true);
            }

            AgentLogger.debug("CpuTaskManager cancelTask success." + task.toString());
        } catch (Throwable throwable) {
            AgentLogger.error("CpuTaskManager cancelTask has an error : " + throwable.getMessage(), throwable);
        }

    }

    public final void scheduleTask(final CpuTask task) {
        if (task == null) {
            return;
        }

        try {
            TaskRunner runner = new TaskRunner(task);
            ScheduledFuture future;
            if (task.periodic) {
                // Fixed delay counts the period from the end of each run, so a slow run pushes
                // later runs back rather than overlapping them.
                future = this.executor.scheduleWithFixedDelay(runner, task.initialDelay, task.period, TimeUnit.MILLISECONDS);
            } else {
                future = this.executor.schedule(runner, task.initialDelay, TimeUnit.MILLISECONDS);
            }

            // Scheduling the same task a second time replaces both stored entries, so cancelTask
            // then reaches only the latest future.
            this.runnables.put(task, runner);
            this.futures.put(task, future);
        } catch (Throwable throwable) {
        }

    }


    /**
     * The wrapper catches everything the task throws; for a fixed-delay schedule, this stops one
     * failure from suppressing all later runs.
     */
    private class TaskRunner implements Runnable {
        private CpuTask task;

        private TaskRunner(CpuTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                this.task.run();
            } catch (Throwable throwable) {
                AgentLogger.error("TaskRunner run has an error : " + throwable.getMessage(), throwable);
            }

        }
    }


}
