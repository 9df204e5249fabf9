/*
 * Provides, as a callable, the adapter for the collection list screen.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.www.company.young.news.ui.adapter.ListType
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter

internal class MAdapterInitializer(private val fragment: CollectionListFragment) : () -> NewsListAdapter {
    override fun invoke(): NewsListAdapter {
        // Each call makes a new adapter using the fragment's lifecycle and COLLECT type.
        return NewsListAdapter(
                lifecycle = fragment.lifecycle,
                type = ListType.COLLECT, listener = CollectionListAdapterListener(fragment)
        )
    }
}
