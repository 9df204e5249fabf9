/*
 * Sets each cell's insets in a two-column grid so the outer edges get a full space and the gap
 * between the columns is split between the two neighbours.
 */
package com.pribevan.community.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps of a two-column video grid: space around the grid and between its cells. */
public class VideoItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VideoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions are the left column. With space 20, position 0 gets left 20 and right 10,
        // and position 1 gets left 10 and right 20, so the middle gap totals 20. An odd space
        // truncates: 15 gives 7 per side.
        outRect.left = position % 2 == 0 ? space : space / 2;
        outRect.right = position % 2 == 0 ? space / 2 : space;
        // Only the first row (positions 0 and 1) gets a top gap; the bottom gap on every cell
        // separates the rows.
        outRect.top = position < 2 ? space : 0;
        outRect.bottom = space;
    }
}
