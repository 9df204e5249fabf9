/*
 * Holds one NetApi built lazily on first access, reachable from Java both as netApiInstance and
 * through the static getNetApi.
 */
package com.tormenix.xsb_richEditText.api

import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/** The forum's API, made once by the network core. */
object NetApiInstance {
    @get:JvmName("netApiInstance")
    val netApi: NetApi by lazy { CreateTaskFactory.createService(NetApi::class.java) }

    @JvmStatic
    fun getNetApi(): NetApi = netApi
}
