/*
 * Renders a horizontal row of media entries with an icon and title in each cell. Every bind sets
 * the cell width, passes the entry and the optional columnId to PushNavigator on tap, and pads
 * only the two ends of the row.
 */
package com.pellavia.www.company.young.news.ui.adapter

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.click
import com.pellavia.comm.entity.NewsMediaEntity
import com.pellavia.comm.loadWrapURI
import com.pellavia.www.company.young.news.databinding.ItemNewsMediaChildBinding
import com.pellavia.comm.AppUtils
import com.pellavia.comm.utils.PushNavigator
import com.blankj.utilcode.util.ScreenUtils

class NewsMediaListAdapter(private val columnId: Int? = null) :
    BaseBindingAdapter<NewsMediaEntity, ItemNewsMediaChildBinding>() {

    // Four items fit across the screen
    private val itemWidth by lazy {
        // A quarter of the screen less 1dp, computed once; e.g. 1080px at density 3 gives 270 - 3
        // = 267px.
        ScreenUtils.getAppScreenWidth() / 4 - AppUtils.dp2px(1f)
    }

    override fun convert(
        holder: BindingViewHolder<ItemNewsMediaChildBinding>,
        item: NewsMediaEntity
    ) {
        holder.binding.iconIv.loadWrapURI(item.icon.orEmpty())
        holder.binding.titleTv.text = item.title.orEmpty()

        holder.itemView.layoutParams.width = itemWidth

        holder.itemView.click(800) { PushNavigator.start(item, columnId) }
        // With one item, position 0 matches first, so it gets only left padding; else clears
        // padding a reused holder may carry.
        when (holder.bindingAdapterPosition) {
            0 -> holder.itemView.setPadding(AppUtils.dp2px(6f), 0, 0, 0)
            itemCount - 1 -> holder.itemView.setPadding(0, 0, AppUtils.dp2px(6f), 0)
            else -> holder.itemView.setPadding(0, 0, 0, 0)
        }
    }
}
