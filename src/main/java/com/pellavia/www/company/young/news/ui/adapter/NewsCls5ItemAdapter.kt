/*
 * Binds media entries into the same child layout as NewsCls4ItemAdapter, but without sizing or
 * padding the cells, and opens an entry through PushNavigator.start with the adapter's columnId
 * after a debounced click.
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
import com.pellavia.comm.utils.PushNavigator

class NewsCls5ItemAdapter(val columnId: Int? = null) :
    BaseBindingAdapter<NewsMediaEntity, ItemNewsCls4ChildBinding>() {

    override fun convert(
        holder: BindingViewHolder<ItemNewsCls4ChildBinding>,
        item: NewsMediaEntity
    ) {
        holder.binding.apply {
            iconIv.loadWrapURI(item.icon ?: "")

            titleTv.text = item.title ?: ""

            // TextUtils.isEmpty treats null and "" alike, so a missing or empty title collapses
            // the view with GONE.
            if (TextUtils.isEmpty(item.title)) {
                titleTv.visibility = View.GONE
            } else {
                titleTv.visibility = View.VISIBLE
            }
            // Rebinding replaces the listener, so a recycled root navigates to its current item.
            root.setOnClickListener(
                DebouncedClickListener(
                    root,
                    800,
                    item,
                    this@NewsCls5ItemAdapter
                )
            )
        }
    }

    // Ignores clicks that come within interval ms of the last one, except on Checkable views
    class DebouncedClickListener(
        val view: View,
        val interval: Long,
        val entity: NewsMediaEntity,
        val adapter: NewsCls5ItemAdapter
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Elapsed time is measured against the stored last click for view; a Checkable view
            // bypasses the 800 ms window, so a click 300 ms after the last one still navigates.
            if (currentTime - getLastClickTime(view) > interval || view is Checkable) {
                setLastClickTime(view, currentTime)
                PushNavigator.start(entity, adapter.columnId)
            }
        }
    }
}
