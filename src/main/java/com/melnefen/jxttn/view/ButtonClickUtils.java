/*
 * One timestamp is shared by all buttons, so a counted tap anywhere blocks every tap for the next
 * 500 ms.
 */
package com.melnefen.jxttn.view;

/**
 * Guards against repeated taps: a tap counts only when the last one that counted is at least
 * MIN_INTERVAL ms ago.
 */
public class ButtonClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /** true when this tap counts (not a quick repeat). */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Example: a tap at 1000 counts. One at 1300 is refused and does not move lastClick, and
        // one at 1500 counts.
        if (now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** The same check as isClickAllowed(): true when this tap counts. */
    public static boolean isFastClick() {
        return isClickAllowed();
    }
}
