/*
 * Shows state 0, then applies setHeaderViewMargin only when isAddCls2 is true; otherwise the
 * margin is left unchanged.
 */
package com.pellavia.www.company.jxkjxy.comm.view

/**
 * 重置状态视图，需要时设置头部边距
 */
class ResetStateAndHeaderMargin(private val fragment: NewsListNoPermissionFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.showStateView(0)
        if (fragment.isAddCls2) {
            fragment.setHeaderViewMargin()
        }
    }
}
