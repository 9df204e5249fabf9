/*
 * Sets the spacing RecyclerView leaves around each album video, chosen by layout. The grid branch
 * is taken only when isGrid is set and the list really uses a GridLayoutManager; otherwise
 * orientation picks a row or a column.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap between an album's videos: in a horizontal row, space after every video but the last;
 * in a grid, space between the columns and below every row.
 */
public class NewsVideoDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;
    private final boolean isGrid;

    public NewsVideoDividerItemDecoration(Context context, int orientation, int space, boolean isGrid) {
        this.orientation = orientation;
        this.space = space;
        this.isGrid = isGrid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (isGrid && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spanCount;
            // Spreads space over the columns so every cell gives up the same width. With space 30
            // and spanCount 3, columns 0, 1 and 2 get left 0, 10 and 20 and right 20, 10 and 0, so
            // each inner gap totals 30 and the outer edges get none.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.bottom = space;
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The last item gets 0, so no gap trails the row; count is 0 when there is no adapter.
            outRect.right = position < count - 1 ? space : 0;
        } else {
            outRect.bottom = position < count - 1 ? space : 0;
        }
    }
}
