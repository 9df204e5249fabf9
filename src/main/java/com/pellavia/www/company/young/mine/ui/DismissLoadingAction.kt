package com.pellavia.www.company.young.mine.ui

import unnamed.dismissLoading

/**
 * Hides whatever loading dialog the activity is showing.
 */
internal class DismissLoadingAction constructor(private val activity: LoginNewActivity) :
    () -> Unit {
    override fun invoke() {
        activity.dismissLoading()
    }
}
