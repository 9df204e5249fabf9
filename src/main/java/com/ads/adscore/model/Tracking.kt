package com.ads.adscore.model

/**
 * The URLs to call when the event (an AdsEvent name) happens to an ad.
 */
data class Tracking(
    val event: String = "",
    val urls: List<String>? = null
)
