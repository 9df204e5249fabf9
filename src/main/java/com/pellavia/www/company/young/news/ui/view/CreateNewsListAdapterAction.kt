/*
 * Factory callback that builds a fresh NewsListAdapter on each call from the fragment's lifecycle,
 * window manager, channel id and background flag.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter

class CreateNewsListAdapterAction(private val fragment: NewsListFragment) : () -> NewsListAdapter {
    override fun invoke(): NewsListAdapter {
        // channelId is null whenever column is null.
        return NewsListAdapter(
            fragment.lifecycle, fragment.requireActivity().windowManager, channelId = fragment.column?.channelId, isNewsListBg = fragment.isNewsListBg()
        )
    }

}
