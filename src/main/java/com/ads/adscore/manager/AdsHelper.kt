/*
 * Shared entry for ad actions, created on first getInstance(). Reporting an event fires each
 * matching tracking URL through AdsRepository on a background thread. Opening an ad hands both
 * links to WebActivity.
 */
package com.ads.adscore.manager

import android.content.Context
import com.ads.adscore.model.Tracking
import com.ads.adscore.repository.AdsRepository
import com.ads.adscore.web.WebActivity
import java.util.concurrent.Executors

/**
 * What the app does with an ad: report its events and open it.
 */
class AdsHelper private constructor() {
    private val repository = AdsRepository()
    /**
     * One thread, so tracking calls run one at a time in the order queued.
     */
    private val executor = Executors.newSingleThreadExecutor()

    companion object {
        private val helper by lazy { AdsHelper() }

        @JvmStatic
        fun getInstance(): AdsHelper = helper
    }

    /**
     * Calls, off the main thread, every URL of the trackings whose event is the given one.
     */
    fun upAdsEvent(event: String, trackingList: List<Tracking>) {
        // Trackings with null urls add nothing, and several trackings for one event all fire.
        val urls = trackingList.filter { it.event == event }.flatMap { it.urls ?: emptyList() }
        urls.forEach { url -> executor.execute { repository.tacking(url) } }
    }

    /**
     * Opens the ad: its deeplink when one is set and an app takes it, else its page.
     */
    fun adsJump(context: Context, clickUrl: String?, deeplink: String?) {
        WebActivity.jump(context, clickUrl ?: "", deeplink)
    }
}
