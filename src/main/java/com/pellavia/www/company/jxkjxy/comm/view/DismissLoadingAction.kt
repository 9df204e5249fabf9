/*
 * No-argument callback object that hides the activity's loading view through the dismissLoading
 * extension when invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.utils.dismissLoading

/** 关掉 loading View */
class DismissLoadingAction constructor(
    private val activity: NewsDetailsNoPermissionActivity
) : () -> Unit {

    override fun invoke() {
        activity.dismissLoading()
    }
}
