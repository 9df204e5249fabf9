/*
 * Binds each banner page, a list of news entries, into up to three slots of one layout. Every slot
 * is hidden first. Then one slot is shown for each entry, filled with its tags and title, and
 * given a click listener that opens that entry with an 800 ms repeat guard.
 */
package com.pellavia.www.company.young.news.ui.adapter

import androidx.core.view.isVisible
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ItemNews24hoursChildBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class News24HoursAdapter : BaseBannerAdapter<List<NewsEntity>>() {
    override fun bindData(
        holder: BaseViewHolder<List<NewsEntity>>, data: List<NewsEntity>,
        position: Int, pageSize: Int
    ) {
        with(ItemNews24hoursChildBinding.bind(holder.itemView)) {
            val tags = listOf(e, f, g)
            // Holders are reused across pages, so slots left visible by a longer page must be
            // reset before filling.
            tags.forEach { it.isVisible = false }
            val items = listOf(b, c, d)
            items.forEach { it.isVisible = false }
            data.forEachIndexed { index, news ->
                tags[index].isVisible = true
                items[index].isVisible = true
                tags[index].setMultiTagAndContent(news.tagTitle ?: listOf(), news.title)
                tags[index]
                    .setOnClickListener(
                        News24HoursClickListener(
                            tags[index],
                            800,
                            news
                        )
                    )
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_news_24hours_child
}
