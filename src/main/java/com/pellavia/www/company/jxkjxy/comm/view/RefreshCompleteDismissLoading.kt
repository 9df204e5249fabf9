/*
 * Calls complete on binding.refreshLayout and then dismissLoading on the fragment, in that order,
 * each time it is invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.complete
import com.pellavia.comm.utils.dismissLoading

/**
 * 刷新完成并隐藏加载框
 */
class RefreshCompleteDismissLoading(private val fragment: NewsListNoPermissionFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.binding.refreshLayout.complete()
        fragment.dismissLoading()
    }
}
