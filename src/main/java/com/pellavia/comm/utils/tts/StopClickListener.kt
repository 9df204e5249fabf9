/*
 * Stops speech through controller.stopTTs() and then cancels controller.control, ignoring clicks
 * that come within delay ms of the last handled click on the same view.
 */
package com.pellavia.comm.utils.tts

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime

class StopClickListener(private val view: View, private val delay: Long, private val controller: TTSOriginalController) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the throttle. For example, with delay 800, a last click at 1000 and
        // a click now at 1500, the 500 ms gap is ignored.
        if (currentTime - getLastClickTime(view) > delay || view is Checkable) {
            setLastClickTime(view, currentTime)
            view as ImageView
            controller.stopTTs()
            controller.control.cancel()
        }
    }
}
