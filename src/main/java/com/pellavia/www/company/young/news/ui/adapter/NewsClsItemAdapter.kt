/*
 * Binds media items into fixed-width cells in a row on the news category page. Each cell shows the
 * item's icon and title. A tap opens the item through PushNavigator with the column id. Each cell
 * also gets edge padding that depends on its position.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.entity.NewsMediaEntity
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.loadWrapURI
import com.pellavia.www.company.young.news.databinding.ItemNewsClsChildBinding
import com.blankj.utilcode.util.SizeUtils.dp2px
import com.pellavia.comm.utils.PushNavigator
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics

/**
 * 新闻频道分类页面Item 子item适配器
 */
class NewsClsItemAdapter(private val columnId: Int? = null) :
        BaseBindingAdapter<NewsMediaEntity, ItemNewsClsChildBinding>() {

    /**
     * This is worked out once, on first use. For example, on a screen 1080 px wide where dp2px(1f)
     * is 3, each cell is 1080 / 5 - 3 = 213 px, so about five cells fit across the screen.
     */
    private val itemWidth: Int by lazy { ScreenMetrics.getAppScreenWidth() / 5 - dp2px(1f) }

    override fun convert(holder: BindingViewHolder<ItemNewsClsChildBinding>, item: NewsMediaEntity) {
        holder.binding.run {
            iconIv.loadWrapURI(item.icon ?: "")
            titleTv.text = item.title ?: ""
            // When the title is null or empty the text view is hidden, so the cell shows only the
            // icon.
            titleTv.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
        }

        holder.itemView.run {
            layoutParams.width = itemWidth
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap within 800 ms of the shared lastClickTime is ignored, unless the item view
                // implements Checkable.
                if (currentTimeMillis - lastClickTime > 800 || (this is Checkable)) {
                    lastClickTime = currentTimeMillis
                    PushNavigator.start(item, columnId)
                }
            }

            // Only the first cell gets 6dp of left padding and only the last cell gets 6dp of
            // right padding. Every other cell is set back to zero, because a recycled view keeps
            // the padding from its last position. With a single item, position 0 matches first, so
            // that cell gets only the left padding.
            when (holder.bindingAdapterPosition) {
                0 -> {
                    setPadding(dp2px(6f), 0, 0, 0)
                }

                itemCount - 1 -> {
                    setPadding(0, 0, dp2px(6f), 0)
                }

                else -> {
                    setPadding(0, 0, 0, 0)
                }
            }
        }
    }
}
