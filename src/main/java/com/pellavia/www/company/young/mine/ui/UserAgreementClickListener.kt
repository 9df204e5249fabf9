/*
 * Opens the user agreement on a debounced tap, setting the activity's isGoUserAgreement flag to
 * true before calling goUserAgreement.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime

internal class UserAgreementClickListener constructor(
    private val clickView: View,
    private val delay: Long,
    private val activity: LoginNewActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickView.lastClickTime
        // Taps within delay ms of the last accepted one are dropped unless clickView is Checkable.
        if (currentTime - lastClickTime > delay || clickView is Checkable) {
            clickView.lastClickTime = currentTime
            activity.isGoUserAgreement = true
            activity.goUserAgreement()
        }
    }
}
