/*
 * Rounds a list by giving it an outline provider and clipping to that outline. A corner that is
 * not wanted is pushed outside the view, so that edge stays square. It is used through
 * attachToRecyclerView; the decoration hooks themselves are left as inherited.
 */
package com.pribevan.view.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rounds the corners of the list it is attached to (top and/or bottom), clipping the items.
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {
    private final float radius;
    private final boolean top;
    private final boolean bottom;

    public RecyclerViewCornerRadius(float radius) {
        this(radius, true, true);
    }

    public RecyclerViewCornerRadius(float radius, boolean top, boolean bottom) {
        this.radius = radius;
        this.top = top;
        this.bottom = bottom;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int r = (int) radius;
                // For an unrounded edge the rectangle reaches r pixels past the view: with radius
                // 16 and top false it starts at -16, so the top corners are off-screen and the
                // visible top edge is square.
                int t = top ? 0 : -r;
                int b = bottom ? view.getHeight() : view.getHeight() + r;
                outline.setRoundRect(0, t, view.getWidth(), b, radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the items would still be
        // drawn to the square edges.
        recyclerView.setClipToOutline(true);
    }
}
