/*
 * Scroll listener that calls sendTopStatus on the fragment after every scroll state change, once
 * the base handler has run.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.recyclerview.widget.RecyclerView

class TopStatusScrollListener(private val fragment: NewsListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        fragment.sendTopStatus()
    }

}
