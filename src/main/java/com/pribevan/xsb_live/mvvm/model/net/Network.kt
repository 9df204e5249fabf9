/*
 * Wraps NetGo so live-room callers get a typed payload or a Failure, and ApiService holds the one
 * LiveApi that the tasks come from.
 */
package com.pribevan.xsb_live.mvvm.model.net

import com.core.network.BaseTask
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/** The live room's requests: data or a failure (message and code) on the main thread. */
class Network {
    class Failure(val msg: String, val code: Int)

    /**
     * Runs the task and passes the RT payload, which may be null, to success. NetGo's message and
     * code become a Failure, and a null message becomes empty.
     */
    fun <T> go(task: BaseTask<RT<T>>, success: (T?) -> Unit, fail: (Failure) -> Unit) {
        NetGo.go(task, success) { msg, code -> fail(Failure(msg.orEmpty(), code)) }
    }

    /** A report whose answer nobody reads. */
    fun <T> goWithHeader(task: BaseTask<RT<T>>) {
        NetGo.go(task, {}) { _, _ -> }
    }
}

/** The live platform's API, made once. */
object ApiService {
    /**
     * Built on first read and reused afterwards, so every caller shares the same service.
     */
    val api: LiveApi by lazy { CreateTaskFactory.createService(LiveApi::class.java) }
}
