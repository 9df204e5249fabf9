/*
 * Hit-tests a raw touch against a view's on-screen rectangle, counting both edges as inside; a
 * null view is never hit.
 */
package com.pribevan.utils

import android.view.MotionEvent
import android.view.View

/** Touch helpers of the voice input panels. */
class NormalUtils {
    companion object {
        /** Whether the touch (screen coordinates) falls inside the view as it is on screen. */
        fun isTouchPointInView(view: View?, event: MotionEvent): Boolean {
            if (view == null) return false
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Raw coordinates are screen-relative, matching getLocationOnScreen; event.x would be
            // relative to the view instead.
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
        }
    }
}
