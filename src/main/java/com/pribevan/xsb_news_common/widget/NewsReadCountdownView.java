/*
 * Counts down on a main-thread Handler chain: each tick, one second after the last, lowers
 * countdownTime, redraws, and reposts while time remains. show keeps text and visibility in step
 * with the count.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The reading countdown on an article: shows the seconds left, one less each second once started,
 * and hides itself when it reaches 0.
 */
public class NewsReadCountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int countdownTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // e.g. from 3: "2s", "1s", then "0s" hidden and no repost, three seconds after
            // startCountdown.
            countdownTime--;
            show();
            if (countdownTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public NewsReadCountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /** Seconds to count down from. */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        show();
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void startCountdown() {
        // Removing first keeps a single chain; a second would count down twice a second.
        handler.removeCallbacks(tick);
        if (countdownTime > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** stops counting where it is (the page left). */
    public void stopCountdown() {
        // countdownTime is kept, so startCountdown resumes from it, waiting a full second before
        // the next decrement.
        handler.removeCallbacks(tick);
    }

    private void show() {
        setText(countdownTime + "s");
        // A zero or negative count hides the view.
        setVisibility(countdownTime > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
