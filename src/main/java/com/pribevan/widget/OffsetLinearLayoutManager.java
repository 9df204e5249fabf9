/*
 * onLayoutCompleted records the height of each attached row under its adapter position.
 * computeVerticalScrollOffset adds up the recorded heights of all rows above the first attached
 * one, plus that row's hidden part.
 */
package com.pribevan.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager whose scroll offset is the real distance scrolled, summed from the
 * heights of the rows seen so far (rows of different heights make the default estimate jump).
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Maps an adapter position to the last height seen for it, in px; entries are overwritten,
     * never removed.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) return 0;
        View first = getChildAt(0);
        int position = getPosition(first);
        // This is the first row's hidden part: a top of -40 adds 40.
        int offset = -first.getTop();
        for (int i = 0; i < position; i++) {
            Integer h = heights.get(i);
            // Rows never laid out count as 0. With rows 0 and 1 recorded at 100 and 150, and row 2
            // first at top -40, the offset is 290.
            offset += h == null ? 0 : h;
        }
        return offset;
    }
}
