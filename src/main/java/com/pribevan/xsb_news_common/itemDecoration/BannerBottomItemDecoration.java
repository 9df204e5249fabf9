/*
 * Item decoration that shifts every item except the adapter's first right by space pixels, so gaps
 * sit only between items.
 */
package com.pribevan.xsb_news_common.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The gap between the banner's thumbnails: every one after the first is set off by the space. */
public class BannerBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BannerBottomItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position gets -1 here, and so 0; with space 8, each item from
        // position 1 on starts 8 px after the previous one.
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
