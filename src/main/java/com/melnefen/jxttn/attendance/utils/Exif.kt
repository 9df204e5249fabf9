package com.melnefen.jxttn.attendance.utils

import androidx.exifinterface.media.ExifInterface

/** The EXIF orientation of a JPEG photo. */
object Exif {
    /** The rotation in degrees (0, 90, 180, 270) the photo's EXIF asks for; 0 when it has none. */
    @JvmStatic
    fun getRotationDegrees(jpeg: ByteArray): Int = runCatching { ExifInterface(jpeg.inputStream()).rotationDegrees }.getOrDefault(0)
}
