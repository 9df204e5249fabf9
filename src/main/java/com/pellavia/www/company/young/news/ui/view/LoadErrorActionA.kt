/*
 * Load-error callback: when the fragment is on page 1 it shows state view 1, otherwise it marks
 * the adapter's load-more as failed.
 */
package com.pellavia.www.company.young.news.ui.view

class LoadErrorActionA(private val fragment: NewsListFragment) : (String, Int) -> Unit {
    override fun invoke(info: String, code: Int) {
        if (fragment.page == 1) {
            fragment.showStateView(1)
        } else {
            fragment.mAdapter.loadMoreModule.loadMoreFail()
        }
    }

}
