/*
 * Provides two static list helpers: one puts a LoadingView into its error state, and the other
 * builds a grid decoration that spaces fixed-width items evenly. The decoration keeps no state and
 * recomputes every offset from the adapter position on each layout pass.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.view.LoadingView;

/**
 * List helpers of the mine module.
 */
public class RecyclerViewUtil {
    /**
     * Puts the loading view into its error state: the image and message, and a reload button (with
     * reloadText when given) when there is a listener to call.
     */
    public static void showErrorLayout(LoadingView loadingView, int code, int imageRes, String message,
                                       String reloadText, LoadingView.ReloadListener reloadListener) {
        // A null view makes the whole call do nothing.
        if (loadingView == null) {
            return;
        }
        // A null reloadText leaves the view's current reload text as it is.
        if (reloadText != null) {
            loadingView.setReloadText(reloadText);
        }
        loadingView.setReloadListener(reloadListener);
        // The reload button appears only when a listener was given, so a null listener leaves an
        // error page with no retry.
        loadingView.stopLoadingError(imageRes, message, reloadListener != null);
    }

    /**
     * Spreads a grid's items of itemWidth over width: edge at both sides, the rest shared between
     * the columns, rowSpace between rows (and above the first and below the last with includeEdge).
     */
    public static androidx.recyclerview.widget.RecyclerView.ItemDecoration getItemDecoration(int width, int itemWidth, int spanCount,
                                                                                             int edge, int rowSpace, boolean includeEdge) {
        return new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull android.graphics.Rect outRect, @androidx.annotation.NonNull android.view.View view,
                                       @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView parent,
                                       @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount;
                // Each column owns a cell of width / spanCount pixels, and the offsets below move
                // the item inside its cell.
                int cell = width / spanCount;
                // gap is the space between neighbouring items after both edges are taken out; with
                // width 1000, edge 20 and 3 columns of 300, gap is (1000 - 40 - 900) / 2 = 30, and
                // a single column gives 0.
                int gap = spanCount > 1 ? (width - 2 * edge - spanCount * itemWidth) / (spanCount - 1) : 0;
                // left is where the item should start minus where its cell starts; in the same
                // example the cell is 333 wide, so column 1 gets left 20 + 330 - 333 = 17 and
                // right 333 - 300 - 17 = 16, and column 2 gets 14 and 19, which leaves exactly 20
                // at the far edge.
                outRect.left = edge + column * (itemWidth + gap) - column * cell;
                outRect.right = cell - itemWidth - outRect.left;
                // Without includeEdge the first row gets no top space and no row gets bottom
                // space, so space falls only between rows; with includeEdge every row gets
                // rowSpace above and below, so adjacent rows are 2 * rowSpace apart.
                outRect.top = position < spanCount && !includeEdge ? 0 : rowSpace;
                outRect.bottom = includeEdge ? rowSpace : 0;
            }
        };
    }
}
