/*
 * Replaces LinearSnapHelper's centre alignment with start alignment. findSnapView picks the child
 * whose decorated left edge is closest to the padded start. calculateDistanceToFinalSnap returns
 * how far to scroll to put that edge there. Both read edges through one cached horizontal
 * OrientationHelper.
 */
package com.pribevan.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Snaps a horizontal list so the item nearest its start lines up with the list's left edge. */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper helper;

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when another layout manager is passed in, since a helper is tied to one.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        OrientationHelper h = helper(layoutManager);
        // If the item starts at 30 and the padded start is 16, this returns 14, scrolling the list
        // 14 px forward; y stays 0.
        return new int[]{h.getDecoratedStart(targetView) - h.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper h = helper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The distance is absolute, so items just before and just after the start compete
            // equally. On a tie the earlier child wins, because only a strictly smaller distance
            // replaces it.
            int distance = Math.abs(h.getDecoratedStart(child) - h.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        // Null when no child is attached.
        return closest;
    }
}
