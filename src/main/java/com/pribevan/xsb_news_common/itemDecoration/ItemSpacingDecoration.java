/*
 * Applies one fixed Rect of pixel offsets to every item, whatever its position.
 */
package com.pribevan.xsb_news_common.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距：每个条目四周留出给定的间距（left/top/right/bottom，像素）
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final Rect spacing;

    public ItemSpacingDecoration(Rect spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours' offsets add up: top 10 and bottom 10 leave 20 px between rows, and the first
        // and last items keep their outer gaps.
        outRect.set(spacing);
    }
}
