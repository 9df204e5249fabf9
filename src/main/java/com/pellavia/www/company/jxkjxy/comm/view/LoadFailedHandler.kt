/*
 * Handles a load failure; message and code are accepted but never read.
 */
package com.pellavia.www.company.jxkjxy.comm.view

/**
 * 加载失败的处理：第一页显示失败状态，否则标记加载更多失败
 */
class  LoadFailedHandler(private val fragment: NewsListNoPermissionFragment) :
    (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        // Only exactly 1 counts, so a page of 0 would also take the load-more branch.
        if (fragment.page == 1) {
            fragment.showStateView(1)
        } else {
            fragment.mAdapter.loadMoreModule.loadMoreFail()
        }
    }
}
