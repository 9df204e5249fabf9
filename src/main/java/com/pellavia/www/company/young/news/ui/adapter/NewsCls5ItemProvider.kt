/*
 * Renders news entities of view type 40 as a grid of media items nested inside the outer list.
 * When a holder is created, its inner RecyclerView gets a 3-column grid and a NewsCls5ItemAdapter.
 * Each later bind sets the column count from the entity's picNum and hands the entity's allmedia
 * list to that same adapter.
 */
package com.pellavia.www.company.young.news.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.ui.adapter.NewsItemProviderContract

/**
 * 新闻频道分类页面中5类型Item 适配器
 */
class NewsCls5ItemProvider(private val columnId: Int? = null) : BaseNewsItemProvider(), NewsItemProviderContract {

    override val childId: Int
        get() = R.layout.item_news_cls5

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        viewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.apply {
            // Both scroll directions are turned off, so the inner grid never scrolls by itself and
            // the outer list does all the scrolling.
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollHorizontally() = false

                override fun canScrollVertically() = false
            }
            // The adapter is made once per holder and kept across binds, and convert only replaces
            // its list.
            adapter = NewsCls5ItemAdapter(columnId)
        }
    }

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        super.convert(helper, item)
        helper.getViewOrNull<RecyclerView>(R.id.recycler_view)?.apply {
            if ((item.picNum ?: 0) > 0) {
                // Only a positive picNum replaces the grid, and its value becomes the column
                // count. On null or zero the grid goes back to the 3-column default.
                layoutManager = object : GridLayoutManager(context, (item.picNum!!)) {
                    override fun canScrollHorizontally() = false

                    override fun canScrollVertically() = false
                }
            } else {
                (layoutManager as? GridLayoutManager)?.spanCount = 3
            }
            (adapter as? NewsCls5ItemAdapter)?.setList(item.allmedia ?: emptyList())
        }
    }

    /**
     * The multi-type adapter sends rows whose type is 40 to this provider.
     */
    override val itemViewType: Int
        get() = 40

}
