/*
 * Binds a plain list of news titles, drawing a divider above every row but the first and opening
 * the entry through PushNavigator on tap.
 */
package com.pellavia.www.company.young.news.ui.adapter

import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.click
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.isVisible
import com.pellavia.www.company.young.news.databinding.ItemNewsMediaNewsListChildBinding
import com.pellavia.comm.utils.PushNavigator

class NewsMediaTopNewsAdapter :
    BaseBindingAdapter<NewsEntity, ItemNewsMediaNewsListChildBinding>() {

    override fun convert(
        holder: BindingViewHolder<ItemNewsMediaNewsListChildBinding>,
        item: NewsEntity
    ) {
        holder.itemView.click(800) { PushNavigator.start(item) }
        // Set on every bind so a reused holder moved to the top loses its divider.
        holder.binding.line.isVisible(holder.bindingAdapterPosition != 0)
        holder.binding.titleTv.text = item.title.orEmpty()
    }

}
