/*
 * Binds one news entry per banner page. The showAd flag shows container b and hides c, or the
 * reverse, and only the non-ad path fills the title, tips, cover and an optional badge image.
 * Either way the root gets a NewsBannerClickListener with an 800 ms repeat guard.
 */
package com.pellavia.www.company.young.news.ui.adapter

import androidx.core.view.isVisible
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.loadURI
import com.pellavia.comm.isVisible
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ItemNewsBannerChildMineBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.pellavia.comm.AppUtils
import com.blankj.utilcode.util.ColorUtils as ResUtils
import com.pellavia.comm.addTags
import com.pellavia.comm.getIcon

class NewsBannerAdapter : BaseBannerAdapter<NewsEntity>() {
    /**
     * Cover images load at a fixed 2:1 size, so the width is the 150 dp height in pixels doubled.
     */
    private val iconHeight = AppUtils.dp2px(150f)
    private val iconWidth = iconHeight * 2

    override fun bindData(
        holder: BaseViewHolder<NewsEntity>, data: NewsEntity,
        position: Int, pageSize: Int
    ) {
        val binding = ItemNewsBannerChildMineBinding.bind(holder.itemView)
        if (data.showAd) {
            binding.b.isVisible = true
            binding.c.isVisible = false
        } else {
            binding.b.isVisible = false
            binding.c.isVisible = true
            binding.g.text = data.title ?: ""
            binding.f.addTags(data.tips, ResUtils.getColor(R.color.white))
            binding.d.loadURI(data.titlePics.getIcon(), iconWidth, iconHeight)
            val titleImage = data.imgTip?.titleImage
            // A null or empty badge URL hides e, so a recycled page never keeps an earlier entry's
            // badge.
            if (!titleImage.isNullOrEmpty()) {
                binding.e.isVisible(true)
                binding.e.loadURI(
                    data.imgTip?.titleImage ?: "",
                    AppUtils.dp2px(24f),
                    AppUtils.dp2px(12f)
                )
            } else {
                binding.e.isVisible(false)
            }
        }
        // This is set outside the if, so ad pages are clickable too.
        binding.root.setOnClickListener(
            NewsBannerClickListener(
                binding.root,
                800,
                data
            )
        )
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_news_banner_child_mine
}
