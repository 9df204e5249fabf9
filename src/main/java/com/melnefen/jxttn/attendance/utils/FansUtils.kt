/*
 * Requests one page of fans from the server and hands the list to result or the message and code
 * to fail, through one adapter shared by the own-list and other-user calls.
 */
package com.melnefen.jxttn.attendance.utils

import com.core.network.callback.ApiCallback
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.FansResponse
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Fans lists of the DJH server, a page (20) at a time.
 */
object FansUtils {
    private fun callback(result: (List<FansResponse>?) -> Unit, fail: (String?, Int) -> Unit) =
        object : ApiCallback<List<FansResponse>> {
            override fun onSuccess(data: List<FansResponse>?) = result(data)
            override fun onError(errMsg: String?, errCode: Int) = fail(errMsg, errCode)
            // A cancelled request calls neither result nor fail.
            override fun onCancel() {}
        }

    /** The signed-in user's fans. */
    fun getMyFansListSpread(page: Int, result: (List<FansResponse>?) -> Unit, fail: (String?, Int) -> Unit) {
        // A new service object is made for each call; nothing is kept between pages.
        CreateTaskFactory.createService(Api::class.java).getMyFansListSpread(page).apply {
            callback = callback(result, fail)
        }.exe()
    }

    /** Another user's fans. */
    fun getUserFansListSpread(userId: Int, page: Int, result: (List<FansResponse>?) -> Unit, fail: (String?, Int) -> Unit) {
        CreateTaskFactory.createService(Api::class.java).getUserFansListSpread(userId, page).apply {
            callback = callback(result, fail)
        }.exe()
    }
}
