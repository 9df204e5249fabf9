/*
 * The match in upAdsEvent is an exact, case-sensitive string comparison.
 */
package com.ads.adscore.model

/**
 * Ad events whose tracking URLs are called: impression, click, click on a video ad, skip of a
 * video ad. The name is what a Tracking's event holds.
 */
enum class AdsEvent {
    IMP, CLICK, VIDEO_CLICK, VIDEO_SKIP
}
