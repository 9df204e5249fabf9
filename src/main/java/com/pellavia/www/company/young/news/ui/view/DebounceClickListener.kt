/*
 * Reloads the activity's data on click, showing state view 3 first, but ignores repeat clicks that
 * come within time milliseconds of the last accepted one.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime

internal class DebounceClickListener(
    private val view: View,
    private val time: Long,
    private val activity: SpecialActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Checkable views always pass. With time 500, a click 300 or 500 ms after the last
        // accepted click is ignored.
        if (now - view.lastClickTime > time || view is Checkable) {
            view.lastClickTime = now
            activity.showStateView(3)
            activity.loadData(true)
        }
    }

}
