/*
 * Binds a card made of a header, an optional thumbnail and a title-only list of every entry in
 * column_news_list. The adapter and a divider decoration are set up once in init. bindData then
 * only refreshes the header, the thumbnail and the adapter data, and it wires the thumbnail click
 * to open the bean's channel_url through JumpUtils. setOnItemClickListener forwards row clicks
 * through the adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.divider.RecycleItemDecoration
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore3Binding
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalCardMore3ItemBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

@NBSInstrumented
class NewsRecommendNewsVerticalCardViewHolder3(private val itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    private val binding: NewsItemNewsRecommendNewsVerticalCardMore3Binding?

    private val contentItemAdapter = object : BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(R.layout.news_item_news_recommend_news_vertical_card_more3_item) {


        override fun setViewData(holder: BaseRecycleViewHolder, data: NewsBean, position: Int) {
            val binding: NewsItemNewsRecommendNewsVerticalCardMore3ItemBinding? = DataBindingUtil.bind(holder.itemView)
            binding?.apply {
                title.text = data.list_title
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(it, data, position)
                }
            }
        }
    }

    init {
        binding = DataBindingUtil.bind(itemView)
        binding?.let {
            it.contentRecycler.adapter = contentItemAdapter
            // The decoration is added only in init, because addItemDecoration stacks another one
            // on every call.
            val itemDecoration = RecycleItemDecoration(1, ContextCompat.getColor(it.root.context,R.color.color_cccccc))
            itemDecoration.setDrawFirstAndLast(true,false)
            it.contentRecycler.addItemDecoration(
                    itemDecoration)
        }
    }

    fun getItemView(): View {
        return itemView
    }


    /**
     * Returns this for chaining.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<*>?): NewsRecommendNewsVerticalCardViewHolder3 {
        this.contentItemAdapter.setOnItemClickListener(onItemClickListener)
        return this
    }

    override fun bindData(position: Int, newsBean: NewsBean) {
        binding?.apply {
            this.headView.setData(newsBean)
            // A null or empty url hides the thumbnail; otherwise GlideAppUtils loads it.
            if (newsBean.url.isNullOrEmpty())
                this.thumb.visibility = View.GONE
            else {
                this.thumb.visibility = View.VISIBLE
                GlideAppUtils.disPlay(this.thumb.context, newsBean.url, this.thumb)
            }
            // The listener is replaced on each bind, so it always opens the current bean's
            // channel.
            thumb.setOnClickListener {
                JumpUtils.activityJump(it.context, newsBean.channel_url)
            }
            // The whole list is shown with no first-item split.
            contentItemAdapter.setData(newsBean.column_news_list)
        }
    }
}
