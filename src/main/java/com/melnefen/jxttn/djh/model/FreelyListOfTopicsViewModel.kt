/*
 * Fetches one page of the topic list on the view model's scope and hands either the list to onNext
 * or the failure to onError, so a caller never has to catch anything.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import kotlinx.coroutines.launch

/**
 * The DJH topic list, most read first, 20 a page; a title narrows it to the topics containing it.
 */
class FreelyListOfTopicsViewModel : BaseViewModel() {
    fun getFreelyListData(page: Int, title: String, onNext: (ArrayList<FreelyListResponse>) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Page 3 requests "/sblog/topicals/20-3"; an empty title is passed as null instead
                // of as an empty filter.
                Get<ArrayList<FreelyListResponse>>("/sblog/topicals/20-$page") { param("title", title.ifEmpty { null }) }.await()
            }.onSuccess(onNext).onFailure(onError)
        }
    }
}
