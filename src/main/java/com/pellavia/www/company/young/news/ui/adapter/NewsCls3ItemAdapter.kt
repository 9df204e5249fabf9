/*
 * Binds each media item of a nested list: it loads the icon into b with loadWrapURI and shows the
 * title in c. On a tap, it opens the item through PushNavigator with the column id given at
 * construction.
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
import com.pellavia.www.company.young.news.databinding.ItemNewsCls3ChildBinding
import com.pellavia.comm.utils.PushNavigator

class NewsCls3ItemAdapter(private val columnId: Int? = null) :
    BaseBindingAdapter<NewsMediaEntity,ItemNewsCls3ChildBinding>() {
    override fun convert(holder: BindingViewHolder<ItemNewsCls3ChildBinding>, item: NewsMediaEntity) {
        holder.binding.run {
            b.loadWrapURI(item.icon ?: "")
            // A null title becomes an empty string, so c never shows text left over from the item
            // this recycled view held before.
            c.text = item.title ?: ""
            // TextUtils.isEmpty is true for both a null and an empty title, so in either case c is
            // hidden and not left as a blank line.
            c.visibility = if (TextUtils.isEmpty(item.title)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        holder.itemView.run {
            setOnClickListener {
                // ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // This uses the same 800 ms throttle as NewsCls2ItemAdapter. With 1000 stored, a
                // tap at 1500 is dropped and a tap at 1900 navigates. A Checkable item view is
                // never throttled.
                if (currentTimeMillis - lastClickTime > 800 || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    PushNavigator.start(item, columnId)
                }
            }
        }
    }
}
