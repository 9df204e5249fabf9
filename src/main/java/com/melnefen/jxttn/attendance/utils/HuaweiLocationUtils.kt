/*
 * Answers whether GPS is switched on through one shared instance; the answer is null when the
 * context gives no LocationManager.
 */
package com.melnefen.jxttn.attendance.utils

import android.content.Context
import android.location.LocationManager

/** The device's location switches. */
class HuaweiLocationUtils private constructor() {
    /** Whether the GPS provider is on. */
    fun checkGpsIsOpen(context: Context): Boolean? =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(LocationManager.GPS_PROVIDER)

    companion object {
        // Created on the first getInstance; lazy's default lock gives every thread the same
        // instance.
        private val utils by lazy { HuaweiLocationUtils() }

        @JvmStatic
        fun getInstance(): HuaweiLocationUtils = utils
    }
}
