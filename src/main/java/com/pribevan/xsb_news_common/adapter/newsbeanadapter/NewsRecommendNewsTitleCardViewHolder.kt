/*
 * Renders a card that stacks one title row for each entry of the bean's column_news_list inside a
 * container layout. bindData clears the container and inflates a new row for each entry. Each
 * row's tap goes to the listener set through setOnItemClickListener. The view binding is created
 * lazily the first time it is used.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pribevan.listener.OnItemClickListener
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsTitleCardBinding

class NewsRecommendNewsTitleCardViewHolder(val rootView: View, type: Int) : NewsBeanViewHolder(rootView, type) {

    private val mBinding by lazy {
        NewsItemNewsRecommendNewsTitleCardBinding.bind(rootView)
    }

    private var mOnItemClickListener: OnItemClickListener<*>? = null

    private fun getItemView(newsBean: NewsBean): View {
        // Inflates with attachToRoot false, so the row is not added here. bindData adds it to the
        // container itself.
        val view = LayoutInflater.from(mBinding.nintcContainerLlayout.context)
            .inflate(R.layout.item_news_recommend_news_title_card, mBinding.nintcContainerLlayout, false)
        view.findViewById<TextView>(R.id.inrntc_title_tv).text = newsBean.list_title
        view.setOnClickListener {
            (mOnItemClickListener as OnItemClickListener<NewsBean>?)?.onItemClick(
                it,
                newsBean,
                position
            )
        }
        return view
    }

    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // Clearing first stops rows from an earlier bean from piling up when the holder is reused.
        // A null bean or list leaves the container empty.
        mBinding.nintcContainerLlayout.removeAllViews()
        newsBean?.column_news_list?.forEach {
            mBinding.nintcContainerLlayout.addView(getItemView(it))
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<*>?): NewsRecommendNewsTitleCardViewHolder {
        mOnItemClickListener = onItemClickListener
        return this
    }
}
