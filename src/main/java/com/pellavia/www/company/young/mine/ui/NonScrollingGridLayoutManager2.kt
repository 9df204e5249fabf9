/*
 * Grid layout manager with scrolling turned off both vertically and horizontally, so the
 * RecyclerView never scrolls itself.
 */
package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class NonScrollingGridLayoutManager2(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false

}
