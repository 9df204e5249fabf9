/*
 * No-argument callback that completes the fragment's refresh layout first and then dismisses the
 * fragment's loading indicator.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.complete
import com.pellavia.comm.utils.LoadingUtils as Loading

class CompleteRefreshActionB(private val fragment: NewsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.refreshLayout.complete()
        Loading.dismissLoading(fragment)
    }

}
