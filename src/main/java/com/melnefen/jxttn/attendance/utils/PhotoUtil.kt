package com.melnefen.jxttn.attendance.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** The clock-in photo's bytes. */
object PhotoUtil {
    /** The bitmap as JPEG bytes. */
    @JvmStatic
    fun toJpegBytes(bitmap: Bitmap): ByteArray = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
