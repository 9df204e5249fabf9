/*
 * Places every item in one pass on each layout, left to right in rows. Each row is as tall as its
 * tallest item, margins included. With auto-measure on, RecyclerView lays children out while it
 * measures and sizes itself to them, so the view wraps its rows.
 */
package com.pribevan.view.xrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays the items out left to right, starting a new row when the next one no longer fits (tags, hot words). */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts from scratch: the attached views go to scrap and all items are placed
        // again.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            // A row wraps only when it already holds an item, so an item wider than the row sits
            // alone on its own row. With width 300 and items 120 wide, the items go at 0 and 120;
            // the third would end at 360, past 300, so it wraps.
            if (left + fullW > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            left += fullW;
            rowHeight = Math.max(rowHeight, h + lp.topMargin + lp.bottomMargin);
        }
    }
}
