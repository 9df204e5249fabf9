/*
 * A RecyclerView adapter for ViewPager2 tab pages whose page count is the size of data, or 0 when
 * data is null. Each holder is inflated from the fixed layout, or from the view type when no
 * layout is set. Binding and page titles do nothing here, so subclasses override them to fill
 * pages.
 */
package com.pribevan.view.tablayout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class ViewPager2TabAdapter<T> : RecyclerView.Adapter<ViewPager2TabViewHolder> {
    @LayoutRes
    var layout: Int? = null
    var data: List<T>? = null

    constructor()
    constructor(@LayoutRes layout: Int) {
        this.layout = layout
    }

    open fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    override fun onBindViewHolder(holder: ViewPager2TabViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * The view type is passed to the holder and used as the layout resource whenever layout is
     * null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPager2TabViewHolder {
        return ViewPager2TabViewHolder(viewType, LayoutInflater.from(parent.context)
                .inflate(layout ?: viewType, parent, false))
    }
}
