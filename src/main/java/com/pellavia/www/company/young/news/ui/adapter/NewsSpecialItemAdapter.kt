/*
 * Supplies pages for a banner view, each showing a news picture with a video badge and opening the
 * entry through PushNavigator on tap. The layout comes from getLayoutId, and bindData builds a
 * view binding over that inflated view on each call.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.text.TextUtils
import com.pellavia.comm.click
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.isVisible
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ItemNewsSpecialListChildBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.pellavia.comm.AppUtils
import com.pellavia.comm.ImageUtils
import com.pellavia.comm.utils.PushNavigator

class NewsSpecialItemAdapter : BaseBannerAdapter<NewsEntity>() {
    private val iconHeight = AppUtils.dp2px(100f)
    /**
     * Width is 1.5 times the height; at density 3 that is 300px high and 450px wide.
     */
    private val iconWidth = (iconHeight * 1.5F).toInt()

    override fun bindData(
        holder: BaseViewHolder<NewsEntity>,
        data: NewsEntity,
        position: Int,
        pageSize: Int
    ) {
        val binding = ItemNewsSpecialListChildBinding.bind(holder.itemView)
        binding.newsIconIv.loadURI(ImageUtils.getIcon(data.titlePics), iconWidth, iconHeight)
        // TextUtils.isEmpty counts null as empty, so entries without a videoUrl hide the badge.
        binding.videoImg.isVisible(!TextUtils.isEmpty(data.videoUrl))

        binding.root.click(800) { PushNavigator.start(data) }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_news_special_list_child
}
