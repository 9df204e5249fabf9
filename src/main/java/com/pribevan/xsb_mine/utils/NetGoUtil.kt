/*
 * A Kotlin entry point that hands the task and both callbacks straight to NetGo.go and adds no
 * logic of its own.
 */
package com.pribevan.xsb_mine.utils

import com.core.network.BaseTask
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.basebean.RT

/** Runs a request: its data to json, or its failure message and code to except (main thread). */
fun <T> netGo(task: BaseTask<RT<T>>, json: (T?) -> Unit, except: (String?, Int) -> Unit) {
    NetGo.go(task, json, except)
}
