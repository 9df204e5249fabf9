package com.melnefen.jxttn.attendance.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the DJH and attendance pages. */
object AppUtils {
    /** The time (ms) written in the pattern (SimpleDateFormat). */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}
