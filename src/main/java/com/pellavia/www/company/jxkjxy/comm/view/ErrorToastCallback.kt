/*
 * Error callback taking a message and a code; it toasts the message, then calls showStateView(1)
 * on the activity.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.AppUtils

/** 显示错误提示，并修改 state */
class ErrorToastCallback  constructor(
    private val activity: NewsDetailsNoPermissionActivity
) : (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        AppUtils.toast(msg)
        activity.showStateView(1)
    }
}
