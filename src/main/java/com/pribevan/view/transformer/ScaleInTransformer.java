/*
 * Builds a ViewPager2 carousel. attach pads the pager's inner RecyclerView so that neighbour pages
 * show at its sides. It then chains a margin transformer with this one, which shrinks each page's
 * height by its distance from the centre.
 */
package com.pribevan.view.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/** Pages beside the current one shrink (down to minScale) as they move away from the centre. */
public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The scale falls linearly from 1 at position 0 to minScale one page away, and max keeps
        // it at minScale beyond that. With minScale 0.85, position 0.5 gives 1 - 0.5 × 0.15 =
        // 0.925.
        float scale = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale));
        // Only Y is scaled, so page widths and the gaps between pages stay as set.
        page.setScaleY(scale);
    }

    /**
     * Shows the neighbour pages in the pager's side paddings, pageMargin apart, scaled in.
     */
    public static void attach(ViewPager2 viewPager, int paddingLeft, int paddingRight, int pageMargin, float minScale) {
        // ViewPager2's first child is its RecyclerView. Padding of margin plus side, with clipping
        // to padding off, lets the neighbours draw in that space.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(paddingLeft + pageMargin, 0, paddingRight + pageMargin, 0);
            recyclerView.setClipToPadding(false);
        }
        viewPager.setOffscreenPageLimit(1);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        transformer.addTransformer(new ScaleInTransformer(minScale));
        viewPager.setPageTransformer(transformer);
    }
}
