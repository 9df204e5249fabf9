/*
 * Shows a titled horizontal list of forum items in a MarqueeRecyclerView, with a title row whose
 * tap opens a link. The inner adapter is created once per holder in init. Each bindData call
 * copies the current click listener and row position into that adapter, decides whether the list
 * loops, and then sets the title and hands over the items. Because bindData reads
 * itemClickListener, setOnItemClickListener must run before binding for taps on inner items to
 * reach it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.childAdapter.NewsRecommendForumHorizontalAdapter
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView

/**
 * 本地圈子外层的holder，用来处理标题和"更多"按钮的点击事件
 * 横向重用性
 */
class NewsRecommendForumHorizontalViewHolder(itemView: View, viewType: Int) : NewsBeanViewHolder(itemView, viewType) {
    var rtv_title: TextView
    var rlv_recommend_forum: MarqueeRecyclerView
    var horizontalAdapter: NewsRecommendForumHorizontalAdapter
    var tv_more: TextView
    /**
     * Only passed on to the inner adapter during bindData. Changing it afterwards does not affect
     * a row that is already bound.
     */
    var itemClickListener: OnItemClickListener<NewsBean>? = null

    init {
        rtv_title = itemView.findViewById(R.id.rtv_title)
        rlv_recommend_forum = itemView.findViewById(R.id.rlv_recommend_forum)
        horizontalAdapter = NewsRecommendForumHorizontalAdapter()
        rlv_recommend_forum.setAdapter(horizontalAdapter)
        tv_more = itemView.findViewById(R.id.tv_more)
    }

	@SuppressLint("NotifyDataSetChanged")
	override fun bindData(position: Int, newsBean: NewsBean) {
		horizontalAdapter.onItemClickListener = itemClickListener
		horizontalAdapter.parentPosition = position
		val listBeans: List<NewsBean>? = newsBean.form_list_beans
		// 只有当cycle_carousel为true且条目多于2个时才循环，否则不循环。
		rlv_recommend_forum.setCanLoop(newsBean.cycle_carousel && listBeans != null && listBeans.size > 2)
		// Uses the same expression as the view's loop flag, so the view and the adapter agree. For
		// example, cycle_carousel true with 2 items gives false, and with 3 items gives true.
		horizontalAdapter.cycle_carousel = newsBean.cycle_carousel && listBeans != null && listBeans.size > 2
		rtv_title.text = newsBean.list_title
		horizontalAdapter.data = listBeans
		//更多点击事件
		itemView.findViewById<View>(R.id.ll_TitleMore).setOnClickListener {
			JumpUtils.activityJump(it.context, newsBean.form_more_link)
		}
	}

    override fun getItemBackground(bean: NewsBean?, position: Int): Int {
        // Returns the same color for every row, whatever the bean or position.
        return R.color.news_item_news_recommend_forum_more
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<NewsBean>?): NewsRecommendForumHorizontalViewHolder {
        itemClickListener = onItemClickListener
        return this
    }
}
