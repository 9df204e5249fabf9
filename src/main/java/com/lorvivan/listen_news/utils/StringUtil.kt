package com.lorvivan.listen_news.utils

/** Time left on the stop timer, in seconds, as mm:ss (hh:mm:ss from an hour on). */
object StringUtil {
    fun formatSeconds(seconds: Int): String {
        val t = if (seconds < 0) 0 else seconds
        val h = t / 3600
        val m = t % 3600 / 60
        val s = t % 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
