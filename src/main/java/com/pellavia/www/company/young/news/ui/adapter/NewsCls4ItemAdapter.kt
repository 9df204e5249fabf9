/*
 * Binds media entries as cells a quarter of the screen wide minus 1dp, pads the outer edge of the
 * first and last cell by 6dp, and on a debounced click passes the entry and columnId to
 * PushNavigator.start.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.entity.NewsMediaEntity
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.loadWrapURI
import com.pellavia.comm.setLastClickTime
import com.pellavia.www.company.young.news.databinding.ItemNewsCls4ChildBinding
import com.blankj.utilcode.util.SizeUtils as DensityUtils
import com.pellavia.comm.utils.PushNavigator
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics

class NewsCls4ItemAdapter(val columnId: Int? = null) :
    BaseBindingAdapter<NewsMediaEntity, ItemNewsCls4ChildBinding>() {

    // Four items per screen width
    private val itemWidth by lazy { ScreenMetrics.getAppScreenWidth() / 4 - DensityUtils.dp2px(1f) }


    override fun convert(
        holder: BindingViewHolder<ItemNewsCls4ChildBinding>,
        item: NewsMediaEntity
    ) {
        holder.binding.apply {
            iconIv.loadWrapURI(item.icon ?: "")

            titleTv.text = item.title ?: ""

            if (TextUtils.isEmpty(item.title)) {
                titleTv.visibility = View.GONE
            } else {
                titleTv.visibility = View.VISIBLE
            }

            val itemView = holder.itemView

            itemView.layoutParams.width = itemWidth

            // Set on each bind, so a recycled view opens its current item.
            itemView.setOnClickListener(DebouncedClickListener(itemView, 800, item,this@NewsCls4ItemAdapter))

            // Every branch sets all four paddings, so a recycled cell drops the padding of its
            // earlier position; with a single item only the first branch runs, so that cell gets
            // left padding alone.
            when (holder.bindingAdapterPosition) {
                0 -> {
                    itemView.setPadding(DensityUtils.dp2px(6f), 0, 0, 0)
                }

                itemCount - 1 -> {
                    itemView.setPadding(0, 0, DensityUtils.dp2px(6f), 0)
                }

                else -> {
                    itemView.setPadding(0, 0, 0, 0)
                }
            }

        }

    }

    // Ignores clicks that come within interval ms of the last one, except on Checkable views
    class DebouncedClickListener(val view: View,val interval: Long,val entity: NewsMediaEntity,val adapter: NewsCls4ItemAdapter) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Timing uses the bound view, not v: with interval 800 and a last click at 1000 ms, a
            // click at 1500 is dropped and one at 1900 passes.
            if (currentTime - getLastClickTime(view) > interval || view is Checkable) {
                setLastClickTime(view, currentTime)
                PushNavigator.start(entity,adapter.columnId)
            }
        }
    }
}
