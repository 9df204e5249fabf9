package com.ads.adscore.model

/**
 * One ad as the ad platform delivers it: a picture or a video, where a tap leads (deeplink first,
 * else clickUrl) and the tracking URLs of its events.
 */
data class AdsData(
    val title: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val clickUrl: String? = null,
    val deeplink: String? = null,
    val image: List<Size>? = null,
    val video: Size? = null,
    val tracking: List<Tracking>? = null
) {
    /** Width and height of the ad's picture or video, in pixels. */
    data class Size(val w: Int = 0, val h: Int = 0)
}
