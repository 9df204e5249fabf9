/*
 * Each call first completes binding.refreshLayout, then calls dismissLoading on the fragment, in
 * that fixed order.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.complete
import com.pellavia.comm.utils.dismissLoading

/**
 * 刷新完成并隐藏加载框
 */
class  RefreshCompleteDismissLoadingAlt(private val fragment: NewsListNoPermissionFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.refreshLayout.complete()
        fragment.dismissLoading()
    }
}
