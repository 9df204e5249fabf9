/*
 * Binds one news item into a vertical video card, matching the horizontal card except for the
 * inflated layout. It sets the title, picks a cover URL, loads it with a placeholder and makes the
 * card open the detail page.
 */
package com.pribevan.xsb_news.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvivan.view.RRImageView
import com.lorvivan.view.RRTextView
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import com.pribevan.xsb_news_common.utils.NewsCommonUtils

class NewsDoubleLineVideoCardVerticalViewHolder(parent: ViewGroup) : NewsDoubleLineVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_double_line_video_item_card_vertical, parent, false)) {

    private val titleRtv: RRTextView
    private val containerRiv: RRImageView

    init {
        titleRtv = itemView.findViewById(R.id.ndlvic_title_rtv)
        containerRiv = itemView.findViewById(R.id.ndlvic_container_riv)
    }

    override fun bindData(data: NewsBean, channelId: String?) {
        titleRtv.text = data.list_title
        val firstPicUrl = if (NewsCommonUtils.isListEmpty(data.list_pics)) null else data.list_pics[0]
        // A positive custom_content_type with a non-empty vertical_view selects vertical_view; in
        // every other case the first list picture, or null without pictures.
        val url = if (data.custom_content_type > 0 && !TextUtils.isEmpty(data.vertical_view)) data.vertical_view else firstPicUrl
        GlideAppUtils.disPlay(containerRiv.context, url, containerRiv, R.mipmap.topic_defalut_pic)
        itemView.setOnClickListener {
            // The channel id is copied onto the bean so the detail jump carries the channel of
            // this list.
            data.channel_id = channelId
            NewsJumpUtils.jumpToDetail(data, itemView.context, null)
        }
    }
}
