/*
 * Debounces taps app-wide through static state that all callers share.
 */
package cn.torvavel.news.listen;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class ClickTracker {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Zero until the first accepted tap, which the check treats as no earlier click.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last counted tap (restarted while this class stayed loaded) starts afresh.
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            // Only accepted taps restart the window: with taps every 300 ms starting at 1000 ms,
            // the ones at 1000, 1600 and 2200 pass.
            lastClickTime = now;
        }
        return fast;
    }
}
