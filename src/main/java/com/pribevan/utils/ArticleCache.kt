/*
 * Keeps article detail responses in a process-wide map keyed by article id. The map is filled only
 * by successful requests through requestData or by putMap, and entries are never removed.
 */
package com.pribevan.utils

import com.core.network.callback.ApiCallback
import com.pribevan.application.NewsApplication
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_news.request.GetNewsDetailRequest
import com.pribevan.xsb_news.response.NewsDetailResponse

/**
 * Articles already fetched in this process, by article id. requestData answers from the cache when
 * it holds the article, else asks the server and keeps the answer.
 */
object ArticleCache {
    private val cache = HashMap<String, NewsDetailResponse>()

    fun containCache(id: String?): Boolean = id != null && cache.containsKey(id)

    fun getDataFromCache(id: String?): NewsDetailResponse? = if (id == null) null else cache[id]

    fun putMap(id: String?, response: NewsDetailResponse?) {
        if (id != null && response != null) cache[id] = response
    }

    fun requestData(
        owner: Any?,
        request: GetNewsDetailRequest,
        onSuccess: (NewsDetailResponse?) -> Unit,
        onFail: (String?, Int) -> Unit
    ) {
        // A hit calls onSuccess at once, on the caller's thread, and no request is sent.
        getDataFromCache(request.id)?.let {
            onSuccess(it)
            return
        }
        // Taken before sending, so t records when the request went out, not when the answer came
        // back.
        val sentAt = System.currentTimeMillis()
        val task = NewsApplication.getApi().getNewsDetail(request)
        task.setCallback(object : ApiCallback<RT<NewsDetailResponse>> {
            override fun onSuccess(data: RT<NewsDetailResponse>?) {
                val response = data?.data
                // A non-zero code, a missing envelope or missing data all count as failure and are
                // not cached; with no envelope, the code passed on is 0.
                if (data == null || data.code != 0 || response == null) {
                    onFail(data?.message, data?.code ?: 0)
                    return
                }
                response.t = sentAt
                // Keyed by the request's id; a null id skips caching but still reports success.
                putMap(request.id, response)
                onSuccess(response)
            }

            override fun onError(errMsg: String?, errCode: Int) {
                onFail(errMsg, errCode)
            }

            override fun onCancel() {
            }
        })
        task.exe()
    }
}
