/*
 * Wraps the library scroller to fix the target and the alignment, and to pass on the stop event.
 * getScroller builds one aimed at position 0, which the caller still has to start on a layout
 * manager.
 */
package com.pribevan.widget;

import android.content.Context;

/**
 * A smooth scroll back to the top of a list (position 0, its start aligned with the list's start)
 * that tells its listener when it has stopped.
 */
public class LinearSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    private final ScrollerListener listener;

    public interface ScrollerListener {
        void onStop();
    }

    public LinearSmoothScroller(Context context, ScrollerListener listener) {
        super(context);
        this.listener = listener;
    }

    public static LinearSmoothScroller getScroller(Context context, ScrollerListener listener) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context, listener);
        scroller.setTargetPosition(0);
        return scroller;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START lines the target's top up with the list's top, rather than scrolling only
        // until the target is visible.
        return SNAP_TO_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the library's own stop handling. A null listener is allowed.
        if (listener != null) listener.onStop();
    }
}
