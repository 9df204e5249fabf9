/*
 * Shows a news item's sub-columns as a four-column grid inside the news list and lets the user
 * pick one. onViewHolderCreated sets up the inner RecyclerView and its click handler once per
 * holder. convert then refills that grid from item.subCategory on each bind. The selection is
 * shared through newsListAdapter's subColumnLiveData: a tap posts the chosen channelId there, and
 * later binds mark as selected the sub-column whose channelId matches its current value.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.ui.adapter.NewsItemProviderContract as ItemProvider

class NewsSubColumnItemProvider: BaseNewsItemProvider(),
    ItemProvider {

    override val childId: Int get() = R.layout.item_news_sub_column

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        viewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.apply {
            // Scrolling is turned off on both axes, so the grid lays out every sub-column and the
            // outer list does all the scrolling.
            layoutManager = object : GridLayoutManager(context, 4){
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }
            adapter = NewsSubColumnAdapter()
            // The dividers are transparent and only add spacing; side and first dividers also
            // leave a gap at the grid's edges.
            context.dividerBuilder()
                .color(Color.TRANSPARENT)
                .size(8, 1)
                .showSideDividers()
                .showFirstDivider()
                .build().addTo(this)
        }
        (viewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.let {
            // The click handler is attached only when the inner adapter is the
            // NewsSubColumnAdapter set above.
            val adapter = it.adapter
            if (adapter is NewsSubColumnAdapter) adapter else null
        })?.apply {
            // 注册监听事件,实现刷新数据效果
            setOnItemClickListener { _, _, position ->
                // 已选中的栏目不重复处理
                if (data[position].isSelected) return@setOnItemClickListener

                // Every flag is cleared before the tapped one is set, so at most one sub-column
                // stays selected.
                data.map {
                    it.isSelected = false
                }
                data[position].isSelected = true
                // The whole list is refreshed because at least two cells change: the old selection
                // and the new one.
                notifyDataSetChanged()
                // If newsListAdapter is null, the selection changes only on screen and no
                // channelId is posted.
                newsListAdapter?.subColumnLiveData?.postValue(data[position].channelId)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        super.convert(helper, item)
        helper.getViewOrNull<RecyclerView>(R.id.recycler_view)?.let {  view ->
            view.adapter as? NewsSubColumnAdapter
        }?.let {
            // A null subCategory empties the grid. When newsListAdapter is null, the entries keep
            // whatever isSelected values they already had.
            it.setList(item.subCategory?.map {
                newsListAdapter?.let { listAdapter ->
                    it.isSelected = it.channelId == listAdapter.subColumnLiveData.value
                }
                it
            } ?: emptyList())
        }
    }

    override val itemViewType: Int get() = 13
}
