/*
 * Builds the Api proxy on first use through the factory; the companion's single instance shares
 * it.
 */
package com.torsadex.familyeducation.api

import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The family-education platform's API, made once.
 */
class ApiUtils {
    val api: Api by lazy { CreateTaskFactory.createService(Api::class.java) }

    companion object {
        @JvmField
        val instance = ApiUtils()

        val api: Api
            get() = instance.api
    }
}
