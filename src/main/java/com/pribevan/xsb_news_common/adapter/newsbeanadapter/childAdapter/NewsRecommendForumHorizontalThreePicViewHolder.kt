/*
 * Extends the text-only local-circle card with three pictures. They are looked up once, in the
 * order civ_pic1 to civ_pic3, and on every bind they are filled from list_pics by the same index.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter

import android.view.View
import android.widget.ImageView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean

/** A post card of the local-circle strip with three pictures under its title. */
class NewsRecommendForumHorizontalThreePicViewHolder(itemView: View, viewType: Int) : NewsRecommendForumHorizontalViewHolder(itemView, viewType) {
    private val pictures: List<ImageView> = listOf(R.id.civ_pic1, R.id.civ_pic2, R.id.civ_pic3).map { itemView.findViewById<ImageView>(it) }

    override fun bindData(position: Int, newsBean: NewsBean) {
        super.bindData(position, newsBean)
        // Index i of list_pics goes to picture i. With only two pictures the third view gets null,
        // and pictures past the third are ignored.
        pictures.forEachIndexed { i, picture -> displayImg(newsBean, picture, newsBean.list_pics?.getOrNull(i)) }
    }
}
