/*
 * Supplies the pages of a banner that rolls through hint words, one word to a page, and sends each
 * tapped word to the search route as KEYWORD.
 */
package com.pellavia.www.company.young.news.ui.view

import android.widget.TextView
import com.pellavia.www.company.young.news.R
import com.therouter.TheRouter
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** The search box's rolling hint words; a tap opens the search with that word. */
class NewsSearchAdapter : BaseBannerAdapter<String>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_news_search_hint

    override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
        holder.getView<TextView>(R.id.search_hint_tv).apply {
            text = data
            // The listener is set again on every bind, so it holds the word of the page being
            // bound now.
            setOnClickListener { TheRouter.build("/news/search").withString("KEYWORD", data).navigation() }
        }
    }
}
