/*
 * Holds task-related request fields. The two TaskType constructors fill device id, session id,
 * tenant and user from the XSBCoreApplication singleton, map the type through
 * TaskType.getTaskMemberType and fix osTypeCode at 0. The Int constructor sets only type, id and
 * title and leaves every other field null.
 */
package com.pribevan.mvp.bean

import cn.torvavel.news.analytics.DeviceUtil
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.Account

class DoTaskBean {
    var type: Int? = null
    var id: Int? = null
    var title: String? = null
    var deviceId: String? = null
    var sessionId: String? = null
    var osTypeCode: Int? = null
    var taskMemberType: Int? = null
    var tenantId: String? = null

    var userId: String? = null

    /**
     * @param type 任务类型
     */
    constructor(type: TaskType) {
        deviceId = DeviceUtil.getDeviceId(XSBCoreApplication.getInstance())
        // Session and account lookups fall back to empty strings, not null, when the application
        // has no session or account.
        sessionId = if (XSBCoreApplication.getInstance().sessionId == null) "" else XSBCoreApplication.getInstance().sessionId.id
        osTypeCode = 0
        taskMemberType = TaskType.getTaskMemberType(type)
        tenantId = XSBCoreApplication.getInstance().TENANT_ID
        userId =
            if (XSBCoreApplication.getInstance().getAccount() == null) "" else XSBCoreApplication.getInstance().getAccount().id
    }

    constructor(type: Int, id: Int, title: String) {
        this.type = type
        this.id = id
        this.title = title
    }

    /**
     * @param targetId 目标ID
     * @param taskMemberType 任务类型
     */
    constructor(targetId: String?, taskMemberType: TaskType) {
        deviceId = DeviceUtil.getDeviceId(XSBCoreApplication.getInstance())
        sessionId = if (XSBCoreApplication.getInstance().sessionId == null) "" else XSBCoreApplication.getInstance().sessionId.id
        this.targetId = targetId
        osTypeCode = 0
        this.taskMemberType = TaskType.getTaskMemberType(taskMemberType)
        tenantId = XSBCoreApplication.getInstance().TENANT_ID
        userId =
            if (XSBCoreApplication.getInstance().getAccount() == null) "" else XSBCoreApplication.getInstance().getAccount().id
    }

    /**
     * Its null initializer runs before any constructor body, so the value assigned by the targetId
     * constructor is kept.
     */
    var targetId: String? = null

}
