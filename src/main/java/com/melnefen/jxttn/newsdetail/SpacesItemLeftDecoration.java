/*
 * Adds a fixed gap, in pixels, to the left of every item a RecyclerView lays out, by setting only
 * the left offset of each item.
 */
package com.melnefen.jxttn.newsdetail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps a space (px) to the left of every item of a horizontal list. */
public class SpacesItemLeftDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemLeftDecoration(int space) {
        this.space = space;
    }

    public int getSpace() {
        return space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // There is no position check, so the first item gets the gap too.
        outRect.left = space;
    }
}
