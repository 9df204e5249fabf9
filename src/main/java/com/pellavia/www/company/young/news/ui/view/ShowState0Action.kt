/*
 * No-argument callback that switches the fragment to state view 0.
 */
package com.pellavia.www.company.young.news.ui.view

class ShowState0Action(private val fragment: NewsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(0)
    }

}
