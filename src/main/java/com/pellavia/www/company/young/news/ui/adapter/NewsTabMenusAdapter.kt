/*
 * Binds the tab menu entries: each entry shows its icon, is sized to about a quarter of the screen
 * width, and opens its target through PushNavigator when tapped. Taps share a last-click timestamp
 * so that quick repeats are dropped. Padding depends on position, so only the first and last
 * entries get a 6dp outer inset.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.entity.NewsMediaEntity
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.loadURI
import com.pellavia.comm.setLastClickTime
import com.pellavia.www.company.young.news.databinding.ItemNewsTabMenusChildBinding
import com.pellavia.comm.AppUtils
import com.pellavia.comm.utils.PushNavigator
import com.blankj.utilcode.util.ScreenUtils

class NewsTabMenusAdapter : BaseBindingAdapter<NewsMediaEntity, ItemNewsTabMenusChildBinding>() {

    /**
     * The width is worked out once, on first use, as a quarter of the app screen width minus 1dp.
     * For example, 1080px at 3x density gives 270 - 3 = 267px.
     */
    private val itemWidthLazy = lazy { ScreenUtils.getAppScreenWidth() / 4 - AppUtils.dp2px(1f)}
    private val itemWidth: Int get() = itemWidthLazy.value
    override fun convert(holder: BindingViewHolder<ItemNewsTabMenusChildBinding>, item: NewsMediaEntity) {
        // A null icon is passed as an empty string.
        holder.binding.iconIv.loadURI(item.icon ?: "")
        holder.itemView.apply {
            layoutParams.width = itemWidth
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap within 800 ms of the last recorded click is ignored, so a tap 500 ms after
                // the previous one does nothing; Checkable views skip this check.
                if (currentTimeMillis - getLastClickTime() > 800L || (it is Checkable)) {
                    // The timestamp is stored before navigating, so a quick second tap finds it.
                    setLastClickTime(currentTimeMillis)
                    item.apply {
                        PushNavigator.start(this, item.id)
                    }
                }
            }
        }

        // 第一组加paddingStart， 最后一组单加paddingEnd， 其余为0
        holder.bindingAdapterPosition.let {
            // With a single item, position 0 matches first, so that item gets only the start
            // padding.
            when(it) {
                0 -> holder.itemView.setPadding(AppUtils.dp2px(6f), 0, 0, 0)
                itemCount - 1 -> holder.itemView.setPadding(0, 0, AppUtils.dp2px(6f), 0)
                else -> {
                    // The padding is reset because a recycled view may still carry padding from an
                    // earlier first or last position.
                    holder.itemView.setPadding(0, 0, 0, 0)
                }
            }
        }

    }
}
