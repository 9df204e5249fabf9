/*
 * Calls fragment.sendTopStatus each time the list's scroll state changes, such as when a scroll
 * starts, settles or stops.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import androidx.recyclerview.widget.RecyclerView

class  RecyclerScrollListener(private val fragment: NewsListNoPermissionFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        fragment.sendTopStatus()
    }
}
