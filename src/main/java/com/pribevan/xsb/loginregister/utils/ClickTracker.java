/*
 * Throttles taps across the whole app with one shared timestamp. Both checks read and update the
 * same lastClick, so a tap on one button can make a tap on another count as fast.
 */
package com.pribevan.xsb.loginregister.utils;

import android.os.SystemClock;

/** Drops a tap that comes too soon after the last accepted one. */
public class ClickTracker {
    private static final long FAST_CLICK_MS = 500;
    private static final long FAST_DOUBLE_CLICK_MS = 800;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        return isFast(FAST_CLICK_MS);
    }

    public static synchronized boolean isFastDoubleClick() {
        return isFast(FAST_DOUBLE_CLICK_MS);
    }

    private static boolean isFast(long window) {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 means no tap yet, so the first tap always passes. For example, with a
        // 500 ms window, a tap 300 ms after the last accepted one returns true and leaves
        // lastClick unchanged.
        if (lastClick != 0 && now - lastClick < window) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
