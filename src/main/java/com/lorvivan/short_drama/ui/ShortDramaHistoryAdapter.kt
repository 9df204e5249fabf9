/*
 * Binds each row of the history list to its bean through data binding, and opens the detail screen
 * for that drama when the row is tapped.
 */
package com.lorvivan.short_drama.ui

import androidx.databinding.DataBindingUtil
import com.lorvivan.utils.JumpActivityUtils
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news.databinding.LayoutShortDramaHistoryItemBinding
import com.pribevan.xsb_news.response.ShortDramaHistoryDetailBean

class ShortDramaHistoryAdapter(layoutID: Int) :
    BaseRecyclerAdapter<ShortDramaHistoryDetailBean, BaseRecycleViewHolder>(layoutID) {

    override fun setViewData(
        holder: BaseRecycleViewHolder?,
        data: ShortDramaHistoryDetailBean?,
        position: Int
    ) {
        // If the holder or its itemView is null, let yields null and the row is left unbound.
        holder?.itemView?.let { DataBindingUtil.bind<LayoutShortDramaHistoryItemBinding>(it) }
            ?.apply {
                // The click listener captures this row's data, so each row opens its own drama.
                bean = data
                root.setOnClickListener {
                    JumpActivityUtils.jumpToShortDramaDetailActivity(
                        root.context,
                        data?.channel_article_id.toString(),
                        "",
                        data?.current_size ?: 0
                    )
                }
            }
    }
}
