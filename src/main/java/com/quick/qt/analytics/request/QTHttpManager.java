/*
 * Holds one static single-thread executor, so requests passed to execute run in the order given
 * and never overlap; it is a separate thread from TaskExecutor's.
 */
package com.quick.qt.analytics.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's HTTP requests one after another on a background thread.
 */
class QTHttpManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
