/*
 * Adds one picture to the text-only local-circle card: the parent binds poster, title and topic,
 * then the first entry of list_pics goes into civ_pic.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter

import android.view.View
import android.widget.ImageView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean

/** A post card of the local-circle strip with its first picture (beside or under the title, as its layout puts it). */
class NewsRecommendForumHorizontalSinglePicViewHolder(itemView: View, viewType: Int) : NewsRecommendForumHorizontalViewHolder(itemView, viewType) {
    private val picture: ImageView = itemView.findViewById(R.id.civ_pic)

    override fun bindData(position: Int, newsBean: NewsBean) {
        super.bindData(position, newsBean)
        // getOrNull gives null for a null or empty list_pics, so displayImg gets null instead of
        // an index error.
        displayImg(newsBean, picture, newsBean.list_pics?.getOrNull(0))
    }
}
