/*
 * Supplies the collection fragment's NewsViewModel through a callable.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.lifecycle.ViewModelProvider

import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

internal class MModelInitializer(private val fragment: CollectionListFragment) : () -> NewsViewModel {
    override fun invoke(): NewsViewModel {
        // Repeated calls return the same instance held in the fragment's ViewModelStore.
        return ViewModelProvider(fragment).get(NewsViewModel::class.java)
    }
}
