/*
 * Throttled click handler that calls openShare on the activity once a click passes the interval
 * check or clickedView is Checkable.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

/** 分享 */
class ShareClickListener constructor(
    private val clickedView: View,
    private val interval: Long,
    private val activity: NewsDetailsNoPermissionActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(clickedView) > interval || clickedView is Checkable) {
            setLastClickTime(clickedView, current)

            // Throws ClassCastException unless clickedView is an ImageView, so openShare is not
            // reached for other views.
            clickedView as ImageView
            activity.openShare()
        }
    }

}
