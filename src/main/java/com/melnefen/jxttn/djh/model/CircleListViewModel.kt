/*
 * Loads pages of circles and joins or leaves circles, each in viewModelScope, with results passed
 * through callbacks. Both paths write the joined state into UserUtils before calling back. A
 * caller that redraws from UserUtils in its success callback therefore sees the new state.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Delete
import com.drake.net.Get
import com.drake.net.Post
import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.launch

/**
 * The circle square: the circles a page (20) at a time, joining and leaving one. What the server
 * says of the user's circles is kept in UserUtils.
 */
class CircleListViewModel : ViewModel() {

    fun getCircleListData(page: Int, onNext: (List<CircleListResponse>) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching { Get<ArrayList<CircleListResponse>>("${RxBaseUrl.topics}/circles/list/20-$page").await() }
                .onSuccess { list ->
                    list.forEach { c -> c.id?.let { UserUtils.setJoinCircle(it, c.isAddCircle) } }
                    onNext(list)
                }
                .onFailure(onError)
        }
    }

    /**
     * These two-argument overloads ignore failures through an empty handler.
     */
    fun joinCircle(id: Int, onSuccess: () -> Unit) = join(id, true, onSuccess) {}

    fun cancelJoinCircle(id: Int, onSuccess: () -> Unit) = join(id, false, onSuccess) {}

    fun joinCircle(id: Int, onSuccess: () -> Unit, onFail: (Throwable) -> Unit) = join(id, true, onSuccess, onFail)

    fun cancelJoinCircle(id: Int, onSuccess: () -> Unit, onFail: (Throwable) -> Unit) = join(id, false, onSuccess, onFail)

    /** Joins (join true) or leaves the circle; the user's circles change only when the server agrees. */
    fun join(id: Int, join: Boolean, onSuccess: () -> Unit, onFail: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                val path = "${RxBaseUrl.topics}/circles/$id/join"
                // POST joins and DELETE leaves, on the same path; the response body is not used.
                if (join) Post<String>(path).await() else Delete<String>(path).await()
            }.onSuccess {
                // Runs only when the request completed without an error.
                UserUtils.setJoinCircle(id, join)
                onSuccess()
            }.onFailure(onFail)
        }
    }
}
