package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.R;

/** Helpers of the comment inputs and buttons. */
public class ClickTracker {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** True for a second tap within 500 ms of the last counted one (the tap is then ignored). */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last counted tap (restarted while this class stayed loaded) starts afresh; a check at the
        // same instant is the same tap passing a second guard (a card's item, then its list's listener).
        boolean fast = lastClickTime != 0 && now > lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** Puts the comment invitation into an input (or reply bar) as its hint. */
    public static void setComment_long_word(TextView textView) {
        if (textView != null) {
            textView.setHint(R.string.comment_long_word);
        }
    }

    /** Puts the short comment invitation on a button as its text. */
    public static void setComment_short_word(TextView textView) {
        if (textView != null) {
            textView.setText(R.string.comment_short_word);
        }
    }

    /** Sets the visibility when the view exists and differs. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
