/*
 * Shifts a WGS-84 position by an offset that depends on where it lies, computed from polynomial
 * and sine terms around a centre of 105°E, 35°N and then turned into degrees with the constants A
 * and EE.
 */
package com.melnefen.jxttn.attendance.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Conversion of a GPS (WGS-84) position to the map's coordinates (GCJ-02). */
object CoordinateUtil {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    /** The GCJ-02 [lat, lng] of a WGS-84 position; a position outside China is returned as it is. */
    @JvmStatic
    fun wgs84ToGcj02(lat: Double, lng: Double): DoubleArray {
        // Only points inside this rough box of longitude 72.004 to 137.8347 and latitude 0.8293 to
        // 55.8271 are shifted; for example lng 2.35 returns the input unchanged.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return doubleArrayOf(lat, lng)
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // Dividing by the meridian's radius of curvature at this latitude, built from A and EE,
        // turns the latitude offset into degrees.
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        // Longitude degrees shrink with cos(radLat), so the same offset gives more degrees of
        // longitude further from the equator.
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lng + dLng)
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
