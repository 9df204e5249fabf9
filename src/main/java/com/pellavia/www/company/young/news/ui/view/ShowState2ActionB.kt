/*
 * No-argument callback that puts the fragment into state view 2.
 */
package com.pellavia.www.company.young.news.ui.view

class ShowState2ActionB(private val fragment: NewsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(2)
    }

}
