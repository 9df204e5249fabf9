/*
 * Keeps two child views from the adapter and swaps their roles after each slide. current shows the
 * item at index. next is bound to the following item, placed one height below, and animated up
 * while current moves one height up. A posted runnable drives each step, and schedule reposts it
 * only while the looper is on, the adapter has more than one item and the view is attached. The
 * adapter calls onDataChanged when its items change, which resets the view to item 0.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time; with the looper on and more than one item, every
 * getANIM_DELAYED_MILLIONS() of its adapter (INTERVAL_MS unless overridden) the item slides up and out while the next slides in from below, round and round.
 */
public class LooperVerticalView extends FrameLayout {
    public static final long INTERVAL_MS = 3000;
    static final long SLIDE_MS = 400;

    private LooperVerticalViewAdapter adapter;
    private boolean looper;
    private int index;
    private View current;
    private View next;
    /**
     * Removed and reposted by schedule, so at most one step is ever pending.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            slide();
        }
    };

    public LooperVerticalView(Context context) {
        super(context);
    }

    public LooperVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LooperVerticalViewAdapter adapter) {
        this.adapter = adapter;
        // Attached first so that the adapter's later setData calls reach this view.
        adapter.attach(this);
        removeAllViews();
        // Only two views are ever inflated, whatever the item count.
        current = adapter.createView(this);
        next = adapter.createView(this);
        addView(current);
        addView(next);
        onDataChanged();
    }

    public LooperVerticalViewAdapter getAdapter() {
        return adapter;
    }

    /** true once an adapter is set. */
    public boolean isInit() {
        return adapter != null;
    }

    public void setLooper(boolean looper) {
        this.looper = looper;
        schedule();
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        // Stops any slide in progress. Its end action does not run, so the roles are not swapped,
        // and index restarts at 0 below.
        current.animate().cancel();
        next.animate().cancel();
        index = 0;
        int count = adapter.getCount();
        current.setTranslationY(0);
        // With no items the view is kept but invisible, so it still takes up its space in the
        // layout.
        current.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        next.setVisibility(INVISIBLE);
        if (count > 0) {
            adapter.setViewData(adapter.getItem(0), current, 0);
        }
        schedule();
    }

    private void schedule() {
        removeCallbacks(step);
        if (looper && adapter != null && adapter.getCount() > 1 && isAttachedToWindow()) {
            postDelayed(step, adapter.getANIM_DELAYED_MILLIONS());
        }
    }

    @SuppressWarnings("unchecked")
    private void slide() {
        int count = adapter.getCount();
        if (count < 2) {
            return;
        }
        // Wraps around; e.g. index 2 of 3 items gives 0.
        final int nextIndex = (index + 1) % count;
        adapter.setViewData(adapter.getItem(nextIndex), next, nextIndex);
        // Uses the current height, so a slide before layout (height 0) moves nothing.
        int h = getHeight();
        next.setTranslationY(h);
        next.setVisibility(VISIBLE);
        current.animate().translationY(-h).setDuration(adapter.getANIM_DURATION()).start();
        next.animate().translationY(0).setDuration(adapter.getANIM_DURATION()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Swaps the views so current always names the visible one, and resets the old one
                // for the next slide. The next step is posted only here, after the slide ends.
                View gone = current;
                current = next;
                next = gone;
                next.setVisibility(INVISIBLE);
                next.setTranslationY(0);
                index = nextIndex;
                schedule();
            }
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending steps while the view is off screen; onAttachedToWindow posts again.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
