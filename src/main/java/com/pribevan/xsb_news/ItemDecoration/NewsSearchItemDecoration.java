/*
 * Every tag gets the same offsets, whatever its position or the layout manager, so the last tag of
 * a row also keeps its right gap.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the search word tags: a gap to the right of each tag and below each row. */
public class NewsSearchItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int bottomSpace;

    public NewsSearchItemDecoration(int space, int bottomSpace) {
        this.space = space;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top stay zero, so the first column and the first row sit flush with the list's
        // edges.
        outRect.set(0, 0, space, bottomSpace);
    }
}
