/*
 * Parses JSON text into an object of a given class through one Gson shared by all calls.
 */
package com.melnefen.jxttn.attendance.utils

import com.google.gson.Gson

/** JSON conversion of the DJH pages (Gson). */
object Convert {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
