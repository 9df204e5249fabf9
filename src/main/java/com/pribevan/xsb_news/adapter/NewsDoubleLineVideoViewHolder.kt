/*
 * Common base for the double-line video list holders; each subclass inflates its own layout and
 * implements bindData.
 */
package com.pribevan.xsb_news.adapter

import android.view.View
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean

abstract class NewsDoubleLineVideoViewHolder(itemView: View) : BaseRecycleViewHolder(itemView, 0) {

    abstract fun bindData(bean: NewsBean, channelId: String?)
}
