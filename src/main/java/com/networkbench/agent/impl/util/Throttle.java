/*
 * Lets one refresh through per interval per instance, timed by elapsedRealtime so clock changes
 * don't matter: with 60 s, calls at 0, 30000 and 60000 ms give true, false, true.
 */
package com.networkbench.agent.impl.util;

import android.os.SystemClock;

/**
 * Lets a refresh through once per interval (seconds); the first call always refreshes.
 */
public class Throttle {
    private long lastRefresh = -1;

    public synchronized boolean shouldRefresh(int intervalSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastRefresh >= 0 && now - lastRefresh < intervalSeconds * 1000L) {
            return false;
        }
        lastRefresh = now;
        return true;
    }
}
