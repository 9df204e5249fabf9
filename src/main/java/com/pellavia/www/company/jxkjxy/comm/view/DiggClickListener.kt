/*
 * Throttled click handler that posts a like for the activity's content through DiggWorker, keyed
 * by contentId converted to a string.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.comm.works.DiggWorker

/** 赞 */
class DiggClickListener  constructor(
    private val clickedView: View,
    private val interval: Long,
    private val activity: NewsDetailsNoPermissionActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // The timestamp update and the ImageView cast both happen before the like check, so an
        // accepted click that posts nothing still restarts the interval.
        if (current - getLastClickTime(clickedView) > interval || clickedView is Checkable) {
            setLastClickTime(clickedView, current)

            clickedView as ImageView
            // 仅在已加载且尚未点赞时提交
            if (activity.digg?.isDigg() == false) {
                DiggWorker.startPostDigg(activity, activity.contentId.toString())
            }
        }
    }

}
