/*
 * Leaves space pixels between list items. In a horizontal LinearLayoutManager the gap goes left of
 * every item but the first; otherwise it goes above every item but the first, and optionally above
 * the first and below the last. With a colour, onDraw fills the vertical gaps with it.
 */
package com.pribevan.view.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels between the items of a list, along its orientation (none before the first); with a
 * colour, a vertical list draws it as a line, also above the first and under the last when asked.
 */
public class RecycleItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    /**
     * Stays null without a colour, and then onDraw draws nothing.
     */
    private Paint paint;
    private boolean drawFirst;
    private boolean drawLast;

    public RecycleItemDecoration(int space) {
        this.space = space;
    }

    /** a line of the colour, space pixels high, between the rows. */
    public RecycleItemDecoration(int space, int color) {
        this(space);
        paint = new Paint();
        paint.setColor(color);
    }

    public void setDrawFirstAndLast(boolean drawFirst, boolean drawLast) {
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This is the adapter position, so the gap follows the data rather than the on-screen
        // child order.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A horizontal list gets only left gaps, and drawFirst and drawLast are ignored; onDraw
        // fills only top and bottom gaps, so no line is drawn there.
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            if (position > 0) {
                outRect.left = space;
            }
            return;
        }
        // With space 2, item 0 gets a top gap only when drawFirst is set, and items 1 and later
        // always get 2 px.
        if (position > 0 || (position == 0 && drawFirst)) {
            outRect.top = space;
        }
        // The last item is found by comparing against the adapter's current item count.
        if (drawLast && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        // Recomputes each child's gaps through getItemOffsets into a fresh Rect, so lines land
        // exactly where the gaps were left.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            if (offsets.top > 0) {
                // Fills the gap above the child: a child at top 100 with space 2 gets a line from
                // y 98 to 100.
                c.drawRect(child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop(), paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
        }
    }
}
