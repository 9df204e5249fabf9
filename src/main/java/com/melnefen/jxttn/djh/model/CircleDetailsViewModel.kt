/*
 * Fetches one circle by id in viewModelScope and sets it on circleDetails for observers.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.launch

/**
 * A DJH circle's details (null when they could not be read).
 */
class CircleDetailsViewModel : ViewModel() {
    val circleDetails = MutableLiveData<CircleListResponse?>()

    fun getCircleDetailsData(id: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly. A failure sets
            // null and replaces any earlier details.
            circleDetails.value = runCatching { Get<CircleListResponse>("${RxBaseUrl.topics}/circles/$id").await() }.getOrNull()
        }
    }
}
