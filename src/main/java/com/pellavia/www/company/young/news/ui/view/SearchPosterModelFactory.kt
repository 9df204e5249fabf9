/*
 * Gets the NewsViewModel scoped to the fragment through ViewModelProvider, so repeated calls while
 * the fragment lives return the same instance.
 */
package com.pellavia.www.company.young.news.ui.view

import androidx.lifecycle.ViewModelProvider
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

internal class SearchPosterModelFactory(
    private val fragment: SearchPosterListFragment,
) : () -> NewsViewModel {

    override fun invoke(): NewsViewModel = ViewModelProvider(fragment)[NewsViewModel::class.java]

}
