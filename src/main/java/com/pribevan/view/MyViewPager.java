/*
 * Shows pages like any ViewPager but can also turn them by itself. A runnable on a main-thread
 * Handler moves to the next page, wrapping after the last, and posts itself again every LOOP_DELAY
 * ms. startLoop, startLoopNow and setCanLoop start that chain, and stopLoop or detaching from the
 * window ends it.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager; a touch that a child (e.g. a zoomed photo) ends while the pager's own
 * gesture handling fails is dropped instead of crashing.
 */
public class MyViewPager extends ViewPager {
    /** Time each page shows while the pager turns by itself. */
    private static final long LOOP_DELAY = 5000;
    /**
     * Bound to the main looper, so the runnable and its setCurrentItem calls run on the UI thread
     * whichever thread starts the loop.
     */
    private final Handler loopHandler = new Handler(Looper.getMainLooper());
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps by modulo: with 3 pages, from page 2 the next is (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposts even with 0 or 1 pages, so the chain keeps ticking until stopLoop and turns
            // pages added later.
            loopHandler.postDelayed(this, LOOP_DELAY);
        }
    };

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, as if the pager had not wanted it.
            return false;
        }
    }

    /** The pages turn by themselves, one every few seconds. */
    public void startLoop() {
        startLoopNow(LOOP_DELAY);
    }

    /** As startLoop, with the first turn after {@code delay} ms (0: at once). */
    public void startLoopNow(long delay) {
        // Removing first keeps a single chain; two chains would turn the pages twice as often.
        loopHandler.removeCallbacks(loopRunnable);
        loopHandler.postDelayed(loopRunnable, delay);
    }

    public void stopLoop() {
        loopHandler.removeCallbacks(loopRunnable);
    }

    /** true: the pages turn by themselves (startLoop); false: they stay until swiped. */
    public void setCanLoop(boolean canLoop) {
        if (canLoop) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    /** Shows page {@code position} at once, without scrolling to it. */
    public void setCurrentPos(int position) {
        setCurrentItem(position, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queued runnable holds this view, so removing it stops turns on a detached pager.
        stopLoop();
        super.onDetachedFromWindow();
    }
}
