/*
 * Binds each media item of a nested grid: it loads the item's icon into view b and, on a tap,
 * opens the item through PushNavigator with the column id given at construction.
 */
package com.pellavia.www.company.young.news.ui.adapter

import android.widget.Checkable
import com.pellavia.comm.base.BaseBindingAdapter
import com.pellavia.comm.base.BindingViewHolder
import com.pellavia.comm.entity.NewsMediaEntity
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.databinding.ItemNewsCls2ChildBinding
import com.pellavia.comm.utils.PushNavigator

class NewsCls2ItemAdapter(private val columnId: Int? = null) :
    BaseBindingAdapter<NewsMediaEntity,ItemNewsCls2ChildBinding>() {
    override fun convert(holder: BindingViewHolder<ItemNewsCls2ChildBinding>, item: NewsMediaEntity) {
        // A null icon is passed as an empty string, so loadURI is never given null.
        holder.binding.b.loadURI(item.icon ?: "")
        holder.itemView.run {
            setOnClickListener {
                // ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // A tap counts only if more than 800 ms have passed since lastClickTime. For
                // example, if 1000 is stored, a tap at 1500 is ignored, and a tap at 1900
                // navigates and stores 1900. A Checkable view skips this check.
                if (currentTimeMillis - lastClickTime > 800 || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    PushNavigator.start(item, columnId)
                }
            }
        }
    }
}
