/*
 * No-argument callback that starts the fragment's location proxy when invoked.
 */
package com.pellavia.www.company.young.news.ui.view

class LazyStartLocationAction(private val fragment: NewsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.mLocationProxy.start()
    }

}
