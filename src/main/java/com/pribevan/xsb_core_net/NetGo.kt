/*
 * Adapts two Kotlin function callbacks to CreateTaskFactory's annotation-based delivery. go wraps
 * them in an anonymous NetGoCallBack whose onSuccess and onFail carry @MvpNetResult for request
 * code 0, then starts the task for that object.
 */
package com.pribevan.xsb_core_net

import com.core.network.BaseTask
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Runs a request and hands its data, or its failure message and code, to the given functions on
 * the main thread.
 */
object NetGo {
    @JvmStatic
    fun <T> go(task: BaseTask<RT<T>>, successListener: (T?) -> Unit, failedListener: (String?, Int) -> Unit) {
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            @Suppress("UNCHECKED_CAST")
            @MvpNetResult
            fun onSuccess(data: Any?) = successListener(data as T?)

            @MvpNetResult(isSuccess = false)
            fun onFail(message: String?, code: Int) = failedListener(message, code)
        }, task, 0)
    }
}
