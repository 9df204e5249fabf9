/*
 * getFeedAds ignores the channel id and answers with NO_AD_SLOT synchronously, on the caller's
 * thread, before it returns.
 */
package com.pribevan.hz_ads

import com.pribevan.hz_ads.model.ErrorEnum

/**
 * Ads of the news lists. The ad platform is not part of this build and no feed ad slot is
 * configured for any channel, so every request answers "no ad" and the lists show news only.
 */
object AdsUtil {
    fun getFeedAds(channelId: String?, callback: AdCallback) {
        callback.onNoAds(ErrorEnum.NO_AD_SLOT)
    }
}
