/*
 * Keeps one shared MutableLiveData per string key for posting and observing events, and holds the
 * watched minutes in a process-wide object.
 */
package com.pribevan.xsb_live.mvvm

import androidx.lifecycle.MutableLiveData

/** Events between the live room's parts, one live data a key. */
object LiveDataBus {
    private val channels = HashMap<String, MutableLiveData<Any>>()

    /**
     * The lock makes concurrent first calls for a key get the same live data instance.
     */
    @Synchronized
    fun with(key: String): MutableLiveData<Any> = channels.getOrPut(key) { MutableLiveData() }
}

/** The minutes the user has watched the live. */
object WatchTimeManager {
    var watchTimeInMinutes: Long = 0L
}
