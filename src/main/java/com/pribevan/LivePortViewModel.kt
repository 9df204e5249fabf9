/*
 * Counts watch seconds on the main thread. tick adds one to watchSeconds and posts itself again a
 * second later, so the count rises once a second from the first startCountDown call until
 * onCleared removes tick.
 */
package com.pribevan

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Watch time of a live page (djlive=1): startCountDown counts the seconds the page has been open,
 * once per second, in [watchSeconds], until the page's view model is cleared.
 */
class LivePortViewModel : ViewModel() {
    var liveId: String? = null
    val watchSeconds = MutableLiveData(0)
    private val handler = Handler(Looper.getMainLooper())
    private var counting = false
    private val tick = object : Runnable {
        override fun run() {
            watchSeconds.value = (watchSeconds.value ?: 0) + 1
            handler.postDelayed(this, 1000)
        }
    }

    fun startCountDown() {
        // A second call while counting returns here, so the count never rises faster than once a
        // second.
        if (counting) return
        counting = true
        handler.postDelayed(tick, 1000)
    }

    override fun onCleared() {
        handler.removeCallbacks(tick)
        counting = false
    }
}
