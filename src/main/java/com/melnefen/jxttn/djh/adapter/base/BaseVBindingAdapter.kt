/*
 * Adapts BaseByRecyclerViewAdapter to view-binding rows and to paged loading on the ByRecyclerView
 * it is attached to.
 */
package com.melnefen.jxttn.djh.adapter.base

import androidx.viewbinding.ViewBinding
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/**
 * A list adapter whose rows are view bindings: onCreateViewHolder makes a BaseViewHolder of a row's
 * binding, bindView fills it. loadData puts a page (page 1 replaces the list) and ends the list's
 * loading; a page shorter than a full one ends the list.
 */
abstract class BaseVBindingAdapter<T, VB : ViewBinding> : BaseByRecyclerViewAdapter<T, BaseVBindingHolder<T, VB>>() {
    private var list: me.jingbin.library.ByRecyclerView? = null

    inner class BaseViewHolder(binding: VB) : BaseVBindingHolder<T, VB>(binding)

    abstract fun bindView(holder: BaseVBindingHolder<T, VB>, bean: T, binding: VB, position: Int)

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * Kept only when the adapter sits in a ByRecyclerView. Otherwise list is null, and
         * loadData and loadMoreFail only change the data.
         */
        list = recyclerView as? me.jingbin.library.ByRecyclerView
    }

    fun loadData(page: Int, data: List<T>?) {
        // Page 1 or lower replaces the data and later pages append, with null data treated as
        // empty.
        if (page <= 1) setNewData(data ?: emptyList()) else addData(data ?: emptyList())
        list?.setRefreshing(false)
        // A null page or one shorter than PAGE ends load-more. For example, 20 items keep it open
        // and 12 end it.
        if (data == null || data.size < PAGE) list?.loadMoreEnd() else list?.loadMoreComplete()
    }

    fun loadMoreFail() {
        list?.setRefreshing(false)
        list?.loadMoreFail()
    }

    companion object {
        const val PAGE = 20
    }
}
