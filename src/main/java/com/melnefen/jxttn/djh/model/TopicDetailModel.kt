/*
 * Keeps the circle that a new post goes to in one process-wide variable, and loads a circle's page
 * into shared flows. Set topicDetailId before calling getCircleDetail_2. It then fetches the
 * detail, publishes the detail and a post target built from it, and requests the first five active
 * members. Those members arrive later on circleActivelistEvents.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The circle a new post goes to (set by the circle's page, read by the publishing dialog). */
private var mSelectCircle: CircleSquareListBean? = null

fun setMSelectCircle(circle: CircleSquareListBean?) {
    mSelectCircle = circle
}

fun getMSelectCircle(): CircleSquareListBean? = mSelectCircle

/** A page of a circle's active members: isSuccess false when the request failed. */
class CircleActiveEvent(val isSuccess: Boolean, val members: List<UserFollowListBean>?)

/**
 * A circle's page (topicDetailId): its detail (circleDetail), the circle to post in (flowcircle)
 * and its most active members (circleActivelistEvents, a page at a time).
 */
class TopicDetailModel : BaseViewModel() {
    var topicDetailId = 0
    /**
     * replay = 1 lets a collector that starts after the load still receive the latest detail.
     */
    val circleDetail = MutableSharedFlow<CircleListResponse>(replay = 1)
    val flowcircle = MutableSharedFlow<CircleSquareListBean>(replay = 1)
    /**
     * There is no replay, so an event emitted while nothing collects is lost. The one-slot buffer
     * lets emit return without waiting for a slow collector.
     */
    val circleActivelistEvents = MutableSharedFlow<CircleActiveEvent?>(extraBufferCapacity = 1)

    /** Loads the circle's detail, then the first members of its active list. */
    fun getCircleDetail_2() {
        viewModelScope.launch {
            // A failed request ends the load silently: nothing is emitted and the member list is
            // never requested.
            val detail = runCatching { Get<CircleListResponse>("${RxBaseUrl.topics}/circles/$topicDetailId").await() }.getOrNull()
                ?: return@launch
            circleDetail.emit(detail)
            flowcircle.emit(CircleSquareListBean().apply {
                // Falls back to the requested id when the detail carries none.
                id = detail.id ?: topicDetailId
                title = detail.title
                face = detail.face
            })
            // With topicDetailId 7 this requests ".../circles/7/active/5-1", the first five
            // members.
            getCircleActivelist(topicDetailId, 5, 1)
        }
    }

    /** A page (size of them, page 1-based) of the circle's most active members. */
    fun getCircleActivelist(id: Int, size: Int, page: Int) {
        viewModelScope.launch {
            val list = runCatching { Get<ArrayList<UserFollowListBean>>("${RxBaseUrl.topics}/circles/$id/active/$size-$page").await() }
            // Emitted on failure too, with isSuccess false and null members, so a listener can end
            // its loading state either way.
            circleActivelistEvents.emit(CircleActiveEvent(list.isSuccess, list.getOrNull()))
        }
    }
}
