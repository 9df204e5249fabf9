/*
 * Provides news row type 33, which shows an entity's media as a two-column grid inside the outer
 * list. onViewHolderCreated sets up the inner RecyclerView, grid layout, adapter and spacing once
 * per view holder. convert then only passes the current entity's media to that existing adapter,
 * so it depends on the creation step having run first.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.ui.adapter.NewsItemProviderContract as ItemProviderMarker

class NewsCls2ItemProvider(private val columnId: Int? = null) : BaseNewsItemProvider(), ItemProviderMarker {
    override val itemViewType: Int get() = 33

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)

        viewHolder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.run {
            // Scrolling is turned off in both directions, so the grid does not scroll on its own
            // inside the outer list.
            layoutManager = object : GridLayoutManager(context, 2) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }
            adapter = NewsCls2ItemAdapter(columnId)
            // The transparent dividers act only as spacing, and are also drawn on the sides and
            // after the last row.
            context.dividerBuilder()
                .color(Color.TRANSPARENT)
                .size(16, 1)
                .showLastDivider()
                .showSideDividers()
                .build()
                .addTo(this)
        }
    }

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        super.convert(helper, item)

        helper.getViewOrNull<RecyclerView>(R.id.recycler_view)?.run {
            (adapter as? NewsCls2ItemAdapter)?.setList(item.allmedia ?: emptyList())
        }
    }

    override val childId: Int
        get() = R.layout.item_news_cls2

}
