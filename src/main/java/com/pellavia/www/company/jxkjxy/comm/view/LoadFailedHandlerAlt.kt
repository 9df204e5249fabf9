/*
 * Handles a load failure; the message and code parameters are accepted but unused.
 */
package com.pellavia.www.company.jxkjxy.comm.view

/**
 * 加载失败处理：第一页显示失败状态，否则标记加载更多失败
 */
class LoadFailedHandlerAlt(private val fragment: NewsListNoPermissionFragment) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        // Only page 1 counts, so a page of 0 would also mark load-more failed.
        if (fragment.page == 1) {
            fragment.showStateView(1)
        } else {
            fragment.mAdapter.loadMoreModule.loadMoreFail()
        }
    }
}
