/*
 * No-argument callback object that calls showStateView(3) on the activity when invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

class ShowErrorStateAction constructor(
    private val activity: NewsDetailsNoPermissionActivity
) : () -> Unit {

    override fun invoke() {
        activity.showStateView(3)
    }
}
