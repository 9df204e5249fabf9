/*
 * Hides the activity's loading indicator when invoked as a no-argument callback.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.dismissLoading

internal class DismissLoadingAction constructor(private val activity: LoginNewActivity) :
    () -> Unit {
    override fun invoke() {
        activity.dismissLoading()
    }
}
