package com.melnefen.jxttn.attendance.utils

import android.graphics.Bitmap

/** Bitmap helpers of the clock-in photo. */
object ImageUtils {
    /** The bitmap scaled to width x height. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Double, height: Double): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), true)
}
