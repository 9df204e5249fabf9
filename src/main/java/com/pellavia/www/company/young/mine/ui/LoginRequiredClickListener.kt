/*
 * Throttled click handler that opens the needLogin message route, timing clicks by the anchor
 * view's lastClickTime rather than by the clicked view v.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.pellavia.comm.lastClickTime
import com.therouter.TheRouter

class LoginRequiredClickListener(private val anchor: View, private val minInterval: Long) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Repeated clicks within minInterval are ignored unless the view is checkable
        if (nowTime - anchor.lastClickTime > minInterval || anchor is Checkable) {
            // Only accepted clicks move the timestamp, so a burst of taps gives one navigation per
            // interval.
            anchor.lastClickTime = nowTime
            anchor as ImageView
            TheRouter.build("/mine/message/needLogin").navigation()
        }
    }
}
