/*
 * Shows an ad banner image for a NewsBean and reports taps on it to a listener set after
 * construction. bindData stores the bean as the image view's tag and loads its icon_url. The click
 * handler, registered once in init, reads that tag back, so a tap reports the most recently bound
 * bean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.listener.OnItemClickListener
import com.pribevan.view.CircleImageView
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.selrovel.core.common.glide.GlideApp

@NBSInstrumented
class NewsAdsFeedBannerHolder(itemView: View, viewType: Int) : NewsBeanViewHolder(itemView, viewType) {
    private var mAdsImage: CircleImageView = itemView.findViewById(R.id.ads_image)
    private var onClickListener: OnItemClickListener<Any>? = null
    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        newsBean?.let {
            mAdsImage.setTag(it)
            GlideApp.with(mAdsImage)
                    .load(it.icon_url)
                    .into(mAdsImage)
        }

    }

    init {
        mAdsImage.setOnClickListener(View.OnClickListener { view: View ->
            val listener = onClickListener
            if (listener != null) {
                val tag = view.tag
                if (tag is NewsBean) {
                    // Position is passed as 0 here, and taps are ignored until
                    // setItemClickListener has been called and a bean has been bound.
                    listener.onItemClick(view, tag, 0)
                }
            }
        })
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener<Any>): NewsAdsFeedBannerHolder {
        onClickListener = onItemClickListener
        // Returns the holder itself so the call can be chained after construction.
        return this
    }
}
