/*
 * Applies the 24-hour feed's list responses to News24HoursFragment's adapter and loading state.
 * isRefresh and replace are fixed per request. owner is checked so that results arriving after it
 * is detached touch nothing.
 */
package com.pribevan.xsb_news.fragment

import androidx.fragment.app.Fragment
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_news.response.NewsListResponse
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * One page of the 24-hour feed: a refresh replaces the list (the header cell first), a later page
 * is added to it; the fragment then ends its loading state. Nothing is delivered once the page is gone.
 */
class NewsListTaskCallback(
    private val isRefresh: Boolean,
    private val fragment: News24HoursFragment,
    private val owner: Fragment,
    private val replace: Boolean
) : NetGoCallBack() {
    @MvpNetResult
    fun onSuccess(response: NewsListResponse?) {
        if (!owner.isAdded) return
        val list = response?.article_list ?: emptyList<NewsBean>()
        val adapter = fragment.contentAdapter
        if (replace) {
            // Example: replacing with 20 articles gives 21 rows, a blank NewsBean at index 0 and
            // then the 20. An empty or null page clears the list and adds no header row.
            adapter.setData(if (list.isEmpty()) mutableListOf() else (listOf(NewsBean()) + list).toMutableList())
        } else if (list.isNotEmpty()) {
            val start = adapter.itemCount
            adapter.data.addAll(list)
            adapter.notifyItemRangeInserted(start, list.size)
        }
        fragment.finishLoad(response?.has_more ?: false, isRefresh)
    }

    @MvpNetResult(isSuccess = false)
    fun onFail(msg: String?, code: Int) {
        if (!owner.isAdded) return
        // A failure always passes true as the has-more flag, whereas a success reads it from the
        // response. A null message is passed as an empty string.
        fragment.finishLoad(true, isRefresh, msg ?: "")
    }
}
