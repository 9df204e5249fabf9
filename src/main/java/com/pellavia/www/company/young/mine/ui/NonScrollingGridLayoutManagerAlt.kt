/*
 * Arranges items in spans like GridLayoutManager, but reports that no scrolling is possible.
 */
package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 禁止水平和垂直滚动的网格布局管理器
 */
class NonScrollingGridLayoutManagerAlt(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    /**
     * RecyclerView checks these before it handles drag or fling gestures, so false stops that
     * movement.
     */
    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = false
}
