/*
 * Spaces grid items evenly and paints the gaps in the given colour. getItemOffsets splits one
 * spacing per row among the columns, so every item loses the same width, and it adds a top gap to
 * every row but the first. onDraw fills the strip to the right of each visible child and the strip
 * below it.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Gaps of a grid: spacing between the columns and between the rows, drawn in the given colour. */
public class MyGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public MyGridDividerItemDecoration(int spacing, int color) {
        this.spacing = spacing;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column; the left and right
        // offsets then both come out 0, leaving only the row gaps.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int span = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Example with spacing 12 and 3 columns: column 0 gets left 0 and right 8, column 1 gets 4
        // and 4, column 2 gets 8 and 0. Every item shrinks by 8, and each gap between neighbours
        // adds up to 12.
        int column = position % span;
        outRect.left = column * spacing / span;
        outRect.right = spacing - (column + 1) * spacing / span;
        // Positions below the span count form the first row, which gets no top gap.
        outRect.top = position >= span ? spacing : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs spacing past the child's bottom, so it meets the bottom strip
            // at the corner.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom() + spacing, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacing, paint);
        }
    }
}
