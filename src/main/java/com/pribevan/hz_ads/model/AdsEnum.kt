/*
 * AdsModel stores these index values, not the ordinals.
 */
package com.pribevan.hz_ads.model

/** The kinds of ad slot (AdsModel.advertisementType holds the index). */
enum class AdsEnum(val index: Int) {
    FEED_BANNER(1),
    FEED_ARTICLE(2)
}
