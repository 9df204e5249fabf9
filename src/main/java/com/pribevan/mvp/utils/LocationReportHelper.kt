package com.pribevan.mvp.utils

import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.LocationRequestBean
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Sends each location fix to the server (Api.reportLocation); the answer is not used.
 */
object LocationReportHelper {
    fun reportLocation(bean: LocationRequestBean) {
        CreateTaskFactory.createService(Api::class.java).reportLocation(bean).exe()
    }
}
