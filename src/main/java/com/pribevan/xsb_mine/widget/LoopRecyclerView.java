/*
 * Scrolls a RecyclerView by half its width every three seconds, through a Runnable that posts
 * itself again. Two flags gate it: canLoop, set by the caller, and running, which stops a second
 * post from being queued. start and stop are driven by setCanLoop, by the given lifecycle's resume
 * and pause events, and by detaching from the window.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The points-mall goods row of the mine page: a list that, when it may loop, moves on by itself every
 * few seconds while its screen is resumed (the lifecycle it is given).
 */
public class LoopRecyclerView extends RecyclerView {
    private static final long STEP_MS = 3000;
    private boolean canLoop;
    private boolean running;
    /**
     * Each step posts itself again, so one post keeps the loop going until stop removes it.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            smoothScrollBy(getWidth() / 2, 0);
            postDelayed(this, STEP_MS);
        }
    };
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            start();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy the observer removes itself, so the ended lifecycle no longer calls it.
            source.getLifecycle().removeObserver(this.observer);
        }
    };

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifeCycle(@Nullable Lifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (canLoop) start(); else stop();
    }

    private void start() {
        // The running check keeps repeated resumes or setCanLoop(true) calls from queuing a second
        // step, which would double the speed.
        if (canLoop && !running) {
            running = true;
            postDelayed(step, STEP_MS);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching ends the posted steps, and it clears running, so a later
        // resume can start the loop again.
        stop();
        super.onDetachedFromWindow();
    }
}
