package com.pribevan.hz_ads.model

import com.ads.adscore.model.AdsData

/**
 * An ad delivered for a slot: the slot and the ad platform's data.
 */
data class AdResult(
    val adsModel: AdsModel,
    val adsData: AdsData
)
