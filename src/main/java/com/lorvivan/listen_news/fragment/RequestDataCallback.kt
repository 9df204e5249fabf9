package com.lorvivan.listen_news.fragment

import android.os.Handler
import android.os.Looper
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_news.response.NewsListResponse

/**
 * Result of a channel's article list: a refresh replaces the list, a next page is added to it; the
 * list is handed to the service manager under the channel id so the reader can go through it. A
 * failed request is tried again (RetryRequestRunnable) while retries are left.
 */
internal class RequestDataCallback(
    private val isRefresh: Boolean,
    private val viewModel: BroadcastListDataViewModel,
    private val retry: Int,
    private val loadingModel: BaseViewModel,
    private val clearOld: Boolean
) {
    @MvpNetResult(isSuccess = true)
    fun success(response: NewsListResponse?) {
        val list = response?.article_list ?: emptyList()
        val all = if (clearOld) list.toMutableList<com.pribevan.xsb_news_common.bean.NewsBean?>()
        else (viewModel.adapter.data.orEmpty() + list).toMutableList()
        viewModel.adapter.setData(all)
        ListenNewsServiceManager.getInstance()?.updateList(viewModel.channel_id, all.filterNotNull())
        loadingModel.loadingLiveData.setValue(if (all.isEmpty()) LoadingType.EMPTY else LoadingType.NONE)
        viewModel.refreshDataLiveData.setValue(all)
    }

    @MvpNetResult(isSuccess = false)
    fun fail(message: String?, code: Int) {
        loadingModel.loadingLiveData.setValue(LoadingType.ERROR)
        if (retry > 0) {
            Handler(Looper.getMainLooper()).postDelayed(RetryRequestRunnable(viewModel, isRefresh, retry), 1000)
        }
    }
}
