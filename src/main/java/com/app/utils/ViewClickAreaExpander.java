/*
 * Collects views with their margins and installs everything in one pass posted to the parent. That
 * pass maps each hit rectangle into the parent's coordinates, grows it and wraps it in a delegate.
 * The parent then gets one delegate that tries these in the order the views were added. Views
 * added after that pass has run are not covered.
 */
package com.app.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Widens the touch area of small views: each view added with addExpandView takes taps up to the given
 * pixels beyond its sides, through a touch delegate on the parent given to expandOn.
 */
public class ViewClickAreaExpander {
    private final List<View> views = new ArrayList<>();
    /**
     * Index-aligned with views: entry i holds the horizontal and vertical pixels for view i.
     */
    private final List<int[]> extents = new ArrayList<>();

    public ViewClickAreaExpander addExpandView(View view, int horizontal, int vertical) {
        views.add(view);
        extents.add(new int[]{horizontal, vertical});
        return this;
    }

    /** Installs the widened areas on parent once it is laid out (parent must hold the views). */
    public void expandOn(final ViewGroup parent) {
        // Posted so the pass runs after layout, when hit rectangles hold real positions.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final List<TouchDelegate> delegates = new ArrayList<>();
                for (int i = 0; i < views.size(); i++) {
                    Rect area = new Rect();
                    views.get(i).getHitRect(area);
                    View p = (View) views.get(i).getParent();
                    // Example: a view at (10,10) inside a child placed at (100,50) in parent ends
                    // up at (110,60).
                    while (p != null && p != parent) {
                        area.offset(p.getLeft(), p.getTop());
                        p = p.getParent() instanceof View ? (View) p.getParent() : null;
                    }
                    // A negative inset grows the rectangle by the horizontal pixels on left and
                    // right and the vertical ones on top and bottom.
                    area.inset(-extents.get(i)[0], -extents.get(i)[1]);
                    delegates.add(new TouchDelegate(area, views.get(i)));
                }
                // A view keeps only one touch delegate, so this wrapper replaces any earlier one
                // and stops at the first area that takes the event.
                parent.setTouchDelegate(new TouchDelegate(new Rect(), parent) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        for (TouchDelegate delegate : delegates) {
                            if (delegate.onTouchEvent(event)) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }
}
