/*
 * Lays out a RecyclerView as a list that reports no vertical scrolling.
 */
package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 本类功能：禁止 RecyclerView 纵向滚动的线性布局管理器
 */
class NonScrollingLinearLayoutManager : LinearLayoutManager {

    /**
     * This sole constructor keeps LinearLayoutManager's default vertical orientation, so
     * horizontal scrolling stays off as well.
     */
    constructor(context: Context) : super(context)

    override fun canScrollVertically() = false
}
