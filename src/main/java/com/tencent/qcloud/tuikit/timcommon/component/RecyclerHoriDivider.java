/*
 * Reserves one pixel below every row and paints a line in that gap, across the list's width inside
 * its padding.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line under each row of a vertical list.
 */
public class RecyclerHoriDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    /**
     * The line starts in a fixed default color; setColor replaces it.
     */
    public RecyclerHoriDivider(Context context) {
        paint.setColor(0xFFE5E5E5);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, the last one included, gets 1 pixel of bottom offset.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn only for attached children, from each child's bottom to bottom + 1, which is
            // the gap reserved by getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
