/*
 * Adapter that shows each NewsBean as a trimmed title row with a top separator on every row except
 * the first, and forwards row clicks with the bean and its position.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View

import androidx.databinding.DataBindingUtil

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsVerticalOnlyTitleItemBinding

@NBSInstrumented
class NewsRecommendNewsVerticalOnlyTitleViewHolderContentItemAdapter : BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
    /**
     * The row layout id is forwarded to the base adapter, which inflates each row.
     */
    constructor(layoutId: Int) : super(layoutId) {

    }

    override fun setViewData(holder: BaseRecycleViewHolder, data: NewsBean, position: Int) {
        val binding: NewsItemNewsRecommendNewsVerticalOnlyTitleItemBinding? = DataBindingUtil.bind(holder.itemView)
        //显示分割线，第一个不显示
        if (position == 0) {
            // Hiding the top separator on position 0 means n rows show n−1 separators.
            binding?.ninrnvotiSpreadLineTop?.visibility = View.GONE
        } else {
            binding?.ninrnvotiSpreadLineTop?.visibility = View.VISIBLE
        }
        binding?.apply {
            title.text = data.list_title.trim()
            holder.itemView.setOnClickListener {
                // The qualified this reaches the adapter's listener from inside the binding's
                // apply block.
                this@NewsRecommendNewsVerticalOnlyTitleViewHolderContentItemAdapter.onItemClickListener?.onItemClick(it, data, position)
            }
        }
    }
}
