/*
 * Passes Kotlin function types straight to the core NetGo.go, with the envelope type RT<T> and the
 * data type T the same on both sides.
 */
package com.pribevan

import com.core.network.BaseTask
import com.pribevan.xsb_core_net.basebean.RT

/**
 * The news module's request helper: runs a task through the network core (xsb_core_net.NetGo) and
 * hands the envelope's data, or the failure message and code, to the given functions on the main
 * thread.
 */
object NetGo {
    @JvmStatic
    fun <T> go(task: BaseTask<RT<T>>, successListener: (T?) -> Unit, failedListener: (String?, Int) -> Unit) {
        com.pribevan.xsb_core_net.NetGo.go(task, successListener, failedListener)
    }

    /** Only success is of interest; a failure calls [failed] with no details. */
    @JvmStatic
    fun <T> goSuccess(task: BaseTask<RT<T>>, failed: () -> Unit = {}, success: (T?) -> Unit) {
        // The failure's message and code are dropped before failed runs.
        go(task, success) { _, _ -> failed() }
    }
}
