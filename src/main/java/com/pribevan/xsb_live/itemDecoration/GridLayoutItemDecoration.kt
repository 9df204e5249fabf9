/*
 * Sets each grid cell's offsets so that space is split between neighbouring cells and the outer
 * edges, with space below every row and above the first row only.
 */
package com.pribevan.xsb_live.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of space between the cells of a grid of spanCount columns. */
class GridLayoutItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // spanCount must be above zero; zero makes this modulo throw ArithmeticException.
        val column = position % spanCount
        // With space 30 and spanCount 3, integer division gives column 0 left 30 and right 10,
        // column 1 left 20 and right 20, and column 2 left 10 and right 30. Every inner gap is
        // therefore 10+20 = 30, and each outer edge is 30.
        outRect.left = space * (spanCount - column) / spanCount
        outRect.right = space * (column + 1) / spanCount
        outRect.bottom = space
        if (position < spanCount) outRect.top = space
    }
}
