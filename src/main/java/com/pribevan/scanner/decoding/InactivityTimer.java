/*
 * A single daemon thread holds one finish task at a time. The constructor starts the first
 * countdown, onActivity cancels and reschedules it, and shutdown cancels it and stops the
 * executor, after which onActivity schedules nothing. When the delay passes, a FinishListener runs
 * on the activity's UI thread.
 */
package com.pribevan.scanner.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanner after five minutes without a scan; each activity restarts the count.
 */
public final class InactivityTimer {
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "scanner-inactivity");
        // As a daemon, a pending countdown does not keep the process alive.
        t.setDaemon(true);
        return t;
    });
    private final Activity activity;
    private ScheduledFuture<?> future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public synchronized void onActivity() {
        cancel();
        if (!timer.isShutdown()) {
            future = timer.schedule(() -> activity.runOnUiThread(new FinishListener(activity)),
                    INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private synchronized void cancel() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void shutdown() {
        cancel();
        timer.shutdown();
    }
}
