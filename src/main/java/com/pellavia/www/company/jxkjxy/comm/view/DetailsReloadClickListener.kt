/*
 * Throttled click handler that refetches the news details through the activity's model, passing
 * the activity's current isVideo flag and contentId.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

/** 重新加载新闻详情 */
class DetailsReloadClickListener constructor(
    private val clickedView: View,
    private val interval: Long,
    private val activity: NewsDetailsNoPermissionActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(clickedView) > interval || clickedView is Checkable) {
            // Only accepted clicks update the stored time, so dropped clicks do not push the
            // throttle window forward.
            setLastClickTime(clickedView, current)
            activity.mModel.getNewsDetails(activity.isVideo, activity.contentId)
        }
    }

}
