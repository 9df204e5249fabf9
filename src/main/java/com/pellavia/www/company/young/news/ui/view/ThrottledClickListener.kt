/*
 * Click listener for the leader screen's retry view. It drops clicks within intervalMillis of the
 * last accepted one, then resets the state view and reloads from page 1.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime

class ThrottledClickListener(
    private val target: View, private val intervalMillis: Long, val activity: LeaderActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable targets skip the interval check. With 800 ms, a click 500 ms after the last
        // one is ignored.
        if (currentTime - target.lastClickTime > intervalMillis || target is Checkable) {
            target.lastClickTime = currentTime
            activity.showStateView(3)
            activity.loadData(true)
        }
    }

}
