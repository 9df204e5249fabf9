/*
 * Shows the bean's title as a heading row in the double-line video list; binding sets only this
 * text, with no image or click handling.
 */
package com.pribevan.xsb_news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news_common.bean.NewsBean

class NewsDoubleLineTitleViewHolder(parent: ViewGroup) : NewsDoubleLineVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_double_line_video_head_title, parent, false)) {

    override fun bindData(bean: NewsBean, channelId: String?) {
        itemView.findViewById<TextView>(R.id.ndlvht_all_video_rtv).text = bean.title
    }
}
