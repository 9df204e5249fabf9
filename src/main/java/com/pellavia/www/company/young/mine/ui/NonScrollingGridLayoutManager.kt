package com.pellavia.www.company.young.mine.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 创建不可滚动的网格布局管理器
 * 
 * 继承自GridLayoutManager，用于RecyclerView中不需要滚动的网格布局
 * 通过重写canScrollHorizontally和canScrollVertically方法返回false来禁用滚动
 *
 * @param context 上下文环境，用于创建布局管理器
 * @param spanCount 网格的列数，决定每行显示的项目数量
 */
class NonScrollingGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    /**
     * 禁用水平滚动
     * 
     * @return false，始终返回false表示不允许水平滚动
     */
    override fun canScrollHorizontally(): Boolean {
        // Horizontal scrolling is turned off, so the grid never moves sideways even if it is wider
        // than its parent.
        return false
    }
    
    /**
     * 禁用垂直滚动
     * 
     * @return false，始终返回false表示不允许垂直滚动
     */
    override fun canScrollVertically(): Boolean {
        // Vertical scrolling is turned off as well, so every row must fit within the space the
        // parent gives.
        return false
    }
}
