/*
 * The matrix screen's flow collectors and join or leave callbacks share the activity's two
 * adapters. Group data must reach the left adapter before the user's own circles can be stored in
 * it. A join or leave result changes the bean and then rebinds the right column.
 */
package com.melnefen.jxttn.djh.activity.djhmatrix

import com.melnefen.jxttn.attendance.utils.onError
import com.melnefen.jxttn.djh.bean.CircleListResponse
import com.melnefen.jxttn.djh.bean.GanFriendCircleRespone
import kotlinx.coroutines.flow.FlowCollector

/** The matrix's groups arrived: the left column shows them and the first is chosen; a failure shows the retry page. */
class GanFriendCircleListCollector(private val activity: DjhCircleMatrixActivity) : FlowCollector<List<GanFriendCircleRespone>?> {
    override suspend fun emit(value: List<GanFriendCircleRespone>?) {
        // An empty group list also counts as a failure, because there would be nothing to select.
        if (value.isNullOrEmpty()) {
            activity.stateRetry()
            return
        }
        activity.stateContent()
        activity.mLeftAdapter.setNewData(value)
        activity.changeSelect(0)
    }
}

/** The user's own circles arrived: they are the group with id -2, shown at once when it is chosen. */
class MyCircleListCollector(private val activity: DjhCircleMatrixActivity) : FlowCollector<List<CircleListResponse>?> {
    override suspend fun emit(value: List<CircleListResponse>?) {
        val data = activity.mLeftAdapter.data
        val mine = data.indexOfFirst { it.id == -2 }
        // Circles that arrive before the groups, or when no -2 group is present, are dropped.
        if (value == null || mine < 0) return
        data[mine].circles = value
        // Redraws only when the user is viewing that group; otherwise the data waits until the
        // group is chosen.
        if (data[mine].select) activity.changeSelect(mine)
    }
}

/** A circle was joined: its row says so. */
class JoinCircleSuccessCallback(private val data: CircleListResponse, private val activity: DjhCircleMatrixActivity) : () -> Unit {
    override fun invoke() {
        data.isAddCircle = true
        // The whole right column rebinds, because the row's position is not known here.
        activity.mRightAdapter.notifyDataSetChanged()
        activity.disMissProgress()
    }
}

/** A circle was left: its row says so. */
class CancelJoinSuccessCallback(private val data: CircleListResponse, private val activity: DjhCircleMatrixActivity) : () -> Unit {
    override fun invoke() {
        data.isAddCircle = false
        activity.mRightAdapter.notifyDataSetChanged()
        activity.disMissProgress()
    }
}

/** Joining failed: the server's message. */
class JoinCircleFailCallback(private val activity: DjhCircleMatrixActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.disMissProgress()
        // The progress dialog closes before the error is reported, so both success and failure
        // clear it.
        activity.onError(e)
    }
}

/** Leaving failed: the server's message. */
class CancelJoinFailCallback(private val activity: DjhCircleMatrixActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.disMissProgress()
        activity.onError(e)
    }
}
