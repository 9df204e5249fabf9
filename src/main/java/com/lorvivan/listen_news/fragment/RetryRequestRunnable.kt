/*
 * Re-runs the broadcast list request with one fewer retry, but only while nothing is playing.
 */
package com.lorvivan.listen_news.fragment

import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager

/**
 * 没有正在播放的数据时重新请求列表.
 * @param isRefresh true 刷新列表.
 * @param retry 重试.
 */
internal class RetryRequestRunnable(
    private val viewModel: BroadcastListDataViewModel,
    private val isRefresh: Boolean,
    private val retry: Int
) : Runnable {
    override fun run() {
        // A null manager also counts as nothing playing. For example, retry 3 requests with 2.
        if (ListenNewsServiceManager.getInstance()?.playData == null) {
            viewModel.requestData(isRefresh, retry - 1)
        }
    }
}
