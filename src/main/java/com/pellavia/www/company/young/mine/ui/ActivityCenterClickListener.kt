/*
 * Opens the route configured as the activity in AppPrefs, with a title string and a false flag,
 * when the anchor view is clicked. Clicks are throttled through the anchor's lastClickTime, and
 * nothing navigates while the configured activity is null or empty.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.pellavia.comm.lastClickTime
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.AppUtils

class ActivityCenterClickListener(private val anchor: View, private val minInterval: Long) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Repeated clicks within minInterval are ignored unless the view is checkable
        if (nowTime - anchor.lastClickTime > minInterval || anchor is Checkable) {
            // Only accepted clicks move the timestamp, and the gap must exceed minInterval: with
            // 500 and a last click at 1000, a click at 1400 is dropped and 1600 passes.
            anchor.lastClickTime = nowTime
            anchor as LinearLayout
            val config = AppPrefs.getConfig()
            if (!AppUtils.isNullorEmpty(config.activity)) {
                val navigator: Navigator =
                    TheRouter.build(config.activity).withBoolean("BOOLEAN", false)
                navigator.withString("TITLE", "活动中心")
                navigator.navigation()
            }
        }
    }
}
