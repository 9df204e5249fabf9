/*
 * Drives itself with a self-reposting Runnable: while canLoop is set, every 30ms it scrolls 2px
 * right (about 67px a second) and posts itself again. setCanLoop, attach and detach start and stop
 * that chain.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that, when set to loop, keeps scrolling on by itself (its adapter reports many times its items);
 * a touch holds it until the list rests again.
 */
public class MarqueeRecyclerView extends RecyclerView {
    private static final int STEP_PX = 2;
    private static final long STEP_MS = 30;
    private boolean canLoop;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // While the user drags or a fling settles, the step is skipped but still rescheduled,
            // so scrolling resumes once the list is idle.
            if (canLoop && getScrollState() == SCROLL_STATE_IDLE) {
                scrollBy(STEP_PX, 0);
            }
            if (canLoop) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public MarqueeRecyclerView(Context context) {
        super(context);
    }

    public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Removing first keeps a single chain; two would double the speed.
        removeCallbacks(step);
        if (canLoop && isAttachedToWindow()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain that onDetachedFromWindow removed.
        setCanLoop(canLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
