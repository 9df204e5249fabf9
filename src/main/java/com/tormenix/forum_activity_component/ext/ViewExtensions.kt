/*
 * Fills a fresh DisplayMetrics from the activity's default display with getRealMetrics and returns
 * only its height in pixels.
 */
package com.tormenix.forum_activity_component.ext

import android.app.Activity
import android.util.DisplayMetrics

/** The display's full height in pixels, system bars included. */
fun getDeviceRealityHeight(activity: Activity): Int {
    val metrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getRealMetrics(metrics)
    return metrics.heightPixels
}
