package com.ads.adscore.utils

/**
 * Device facts the ad platform reports.
 */
object DeviceUtils {
    /** The system's HTTP user agent. */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""
}
