/*
 * Grid layout manager that reports no scrolling on either axis, so the RecyclerView does not
 * scroll its own content.
 */
package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class NonScrollingGridLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
