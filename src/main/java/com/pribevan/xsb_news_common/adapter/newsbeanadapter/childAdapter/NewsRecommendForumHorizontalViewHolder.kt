/*
 * Binds the common part of a local-circle card after NewsNoPicForumItemViewHolder has bound. It
 * reads the post's news_forum_bean and its poster, then loads the avatar as a circle and sets the
 * name, follow button, title and topic. The follow state and the topic click are handed to static
 * helpers on NewsRecommendForumHorizontalAdapter. The picture subclasses call this first and then
 * add their pictures.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 * A post card of the local-circle strip without pictures: its poster with the follow button, its title and its
 * topic (the picture cards extend it).
 */
open class NewsRecommendForumHorizontalViewHolder(itemView: View, viewType: Int) : NewsNoPicForumItemViewHolder(itemView, viewType) {
    private val userImage: ImageView = itemView.findViewById(R.id.civ_forum_user)
    private val userName: TextView = itemView.findViewById(R.id.tv_forum_user)
    private val attention: TextView = itemView.findViewById(R.id.rtv_forum_attention)
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val topic: RoundTextView = itemView.findViewById(R.id.rtv_forumTopic)

    override fun bindData(position: Int, newsBean: NewsBean) {
        super.bindData(position, newsBean)
        val forum = newsBean.news_forum_bean
        val user = forum?.api_simple_user_vo
        GlideAppUtils.disCirclePlay(user?.image_url, userImage, R.drawable.news_list_pic_placeholder)
        userName.text = user?.nick_name
        // Without a poster there is no one to follow, so the button is hidden; otherwise
        // setAttention gets the button together with the whole bean.
        if (user == null) attention.visibility = View.GONE else NewsRecommendForumHorizontalAdapter.setAttention(attention, newsBean)
        title.text = newsBean.list_title
        // The topic is hidden for a null or empty subject name. Its text is set either way, and
        // the click helper runs even when forum is null.
        topic.visibility = if (forum?.subject_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        topic.text = forum?.subject_name
        NewsRecommendForumHorizontalAdapter.setRtvForumTopicClick(topic, forum)
    }
}
