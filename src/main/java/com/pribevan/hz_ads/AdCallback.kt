/*
 * AdsUtil.getFeedAds answers through onNoAds; onGetAds and onError carry delivered ads or failure
 * text.
 */
package com.pribevan.hz_ads

import com.pribevan.hz_ads.model.AdResult
import com.pribevan.hz_ads.model.ErrorEnum

/** The answer to an ad request: the ads, a failure, or no ad. */
interface AdCallback {
    fun onGetAds(list: List<AdResult>)

    fun onError(message: String)

    fun onNoAds(error: ErrorEnum)
}
