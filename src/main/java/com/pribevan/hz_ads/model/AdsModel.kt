package com.pribevan.hz_ads.model

/**
 * An ad slot as the app configures it: its id, the ad platform's id (hongzeId), the kind of ad
 * (an AdsEnum index) and, for feed ads, the 1-based position in the list.
 */
data class AdsModel(
    val id: Int = 0,
    val hongzeId: String? = null,
    val advertisementType: Int = 0,
    val positionSort: Int = 0
)
