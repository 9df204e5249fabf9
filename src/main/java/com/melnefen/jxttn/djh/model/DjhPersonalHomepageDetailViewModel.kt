/*
 * Wraps the callback tasks of the Api service. Each method builds a task, attaches callbacks
 * through the private run helper and executes it. Results go either to a live data or to the
 * caller's start, success and fail lambdas, and start is called before the request.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.MutableLiveData
import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.BaseTaskRequest
import com.pribevan.mvp.bean.PersonalDetailResponse
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The DJH personal home page's data: the user's details and figures, and the remarks the
 * signed-in user gives other users.
 */
class DjhPersonalHomepageDetailViewModel : BaseViewModel() {
    private fun api() = CreateTaskFactory.createService(Api::class.java)

    /**
     * Maps the task's callback to two lambdas: success receives the data, and any error calls fail
     * without the code or message. A cancel calls neither.
     */
    private fun <T> BaseTask<T>.run(success: (T?) -> Unit, fail: () -> Unit) {
        callback = object : ApiCallback<T> {
            override fun onSuccess(data: T?) = success(data)
            override fun onError(errMsg: String?, errCode: Int) = fail()
            override fun onCancel() {}
        }
        exe()
    }

    /** The details of a user (null: the signed-in user) into the live data. */
    fun getUserDetailData(userId: Int?, liveData: MutableLiveData<PersonalDetailResponse>) {
        val task = if (userId == null) api().getSelfDetails() else api().getPersonalDetails(userId)
        // Errors are ignored here, so the live data keeps its last value.
        task.run({ liveData.value = it }, {})
    }

    /** Sets the remark of a user (target null: one's own nickname). */
    fun addRemark(target: String?, nick: String, start: () -> Unit, success: () -> Unit, fail: () -> Unit) {
        start()
        val request = BaseTaskRequest()
        request.target = target
        request.nick = nick
        api().addRemark(request).run({ success() }, fail)
    }

    /** The signed-in user's remarks; they also become the names shown for those users. */
    fun getRemarkList(start: () -> Unit, success: (List<PersonalDetailResponse>?) -> Unit, fail: () -> Unit) {
        start()
        api().getRemarkList().run({ list ->
            val remarks = HashMap<Int, String>()
            // Only remarks whose target parses as an int are kept. For example, target "42" with
            // nick "Bo" maps 42 to "Bo". A null nick becomes an empty name, and a later duplicate
            // target overwrites an earlier one.
            list?.forEach { r -> r.target?.toIntOrNull()?.let { id -> remarks[id] = r.nick ?: "" } }
            // Handed to VideoUtils before success runs, so the caller's callback comes after the
            // new names are set.
            VideoUtils.setRemarks(remarks)
            success(list)
        }, fail)
    }
}
