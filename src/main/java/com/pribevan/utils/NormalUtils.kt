package com.pribevan.utils

import android.view.MotionEvent
import android.view.View

/** Small view helpers. */
class NormalUtils {
    companion object {
        /** Whether the touch (its raw screen position) falls on the view, as laid out on screen. */
        @JvmStatic
        fun isTouchPointInView(view: View?, ev: MotionEvent): Boolean {
            if (view == null || !view.isShown) return false
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = ev.rawX
            val y = ev.rawY
            return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
        }
    }
}
