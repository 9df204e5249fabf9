/*
 * Holds one process-wide Handler bound to the main looper, created on first request; callers post
 * main-thread work such as exposure timers through it.
 */
package com.quick.qt.analytics.autotrack;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
    private static final MainHandlerHolder INSTANCE = new MainHandlerHolder();
    private Handler handler;

    public static MainHandlerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads asking at once still get the same single Handler.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
