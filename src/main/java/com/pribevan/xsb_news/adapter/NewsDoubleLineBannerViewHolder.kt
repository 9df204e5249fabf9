/*
 * Binds a news item's column_news_list into a looping image banner and hides the row when that
 * list is empty. On the first bind it installs a ViewPager2 adapter that loads each item's image
 * with Glide and opens its detail page on tap. Every bind then replaces the adapter's data, picks
 * the start page and shows the first item's title and tag through banner.bindData. It also swaps
 * in a fresh page-change callback that maps each virtual page back to a real item, and the
 * banner's label follows that callback.
 */
package com.pribevan.xsb_news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseAdapter
import com.pribevan.xsb_news_common.adapter.viewholder.NewsBaseViewHolder
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListBannerBinding
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.pribevan.xsb_news_common.widget.MyLoopBanner

/**
 * 顶部banner
 */
class NewsDoubleLineBannerViewHolder(parent: ViewGroup) : NewsDoubleLineVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_double_line_video_head_banner, parent, false)) {

    val banner: MyLoopBanner = itemView.findViewById(R.id.ndlvhb_head_banner_mlb)

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindData(bean: NewsBean, channelId: String?) {
        // Looping lists get countFactor virtual pages per real item, so 3 items give 300000 pages,
        // and position % size recovers the real item.
        val countFactor = 100000
        val column_news_list = bean.column_news_list
        if (!NewsCommonUtils.isListEmpty(column_news_list)) {
            itemView.visibility = View.VISIBLE
            if (null == banner.viewPager2.adapter) {

                val viewPagerAdapter = object : NewsBaseAdapter<NewsItemNewsListBannerBinding, NewsBean>() {
                    override fun getItemCount(): Int {
                        val itemCount = super.getItemCount()
                        // A single item is not multiplied, so the pager cannot swipe onto copies
                        // of it.
                        return if (itemCount > 1) itemCount * countFactor else itemCount
                    }

                    override fun onBindViewHolder(holder: NewsBaseViewHolder<NewsItemNewsListBannerBinding>, newsBean: NewsBean, position: Int) {
                        // Items whose holder has no binding are left unbound.
                        val mBinding = holder.mBinding ?: return

                        Glide.with(mBinding.imgBanner.context).load(newsBean.imagePic).into(mBinding.imgBanner)

                        mBinding.imgBanner.setOnClickListener {
                            newsBean.channel_id = channelId
                            NewsJumpUtils.jumpToDetail(newsBean, it.context, null)
                        }
                    }
                }
                banner.viewPager2.adapter = viewPagerAdapter
            }
            (banner.viewPager2.adapter as? NewsBaseAdapter<*, NewsBean>)?.data = column_news_list
            // This branch only runs for a non-empty list, so size is at least 1 and the modulo in
            // the callback never divides by zero.
            val size = column_news_list!!.size
            banner.canLoop = size > 1
            // With size 3, the start page is 50000 - 50000 % 3 = 49998, and 49998 % 3 = 0, so the
            // pager opens on the first real item.
            if (banner.canLoop) {
                // start near the middle of the virtual item range, aligned to the first real item
                banner.viewPager2.setCurrentItem(countFactor / 2 - (countFactor / 2) % size, false)
            } else {
                banner.viewPager2.setCurrentItem(0, false)
            }
            // The callback is registered only after setCurrentItem, so it does not see the initial
            // page; the first item's label is set here directly instead.
            column_news_list[0].let {
                banner.bindData(0, size, it.list_title, it.listTag, true)
            }
            // The callback from the previous bind is removed before a new one is added, so only
            // the current list drives page changes.
            pageChangeCallback?.let { banner.viewPager2.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    // For example, virtual page 49999 with 3 items gives index 1, the second news
                    // item.
                    val index = position % size
                    column_news_list[index].let {
                        banner.bindData(index, size, it.list_title, it.listTag, false)
                    }
                }
            }.also { banner.viewPager2.registerOnPageChangeCallback(it) }
        } else {
            // With no column news the whole row is collapsed.
            itemView.visibility = View.GONE
        }
    }
}
