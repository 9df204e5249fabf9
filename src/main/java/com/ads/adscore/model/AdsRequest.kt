package com.ads.adscore.model

/**
 * A request for ads, sent as JSON; its fields are filled by the code that asks for ads.
 */
class AdsRequest
