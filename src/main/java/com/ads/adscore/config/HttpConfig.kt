package com.ads.adscore.config

import java.util.concurrent.TimeUnit

/**
 * Settings of the ad platform's HTTP client (HttpLoader.init). A null time-out keeps OkHttp's
 * default. isCloseProxyAuthentication turns certificate and host name checks off, for networks
 * whose proxy re-signs TLS; it is off unless the app sets it.
 */
data class HttpConfig(
    var readTimeOut: Int? = 15,
    var readTimeOutUnit: TimeUnit = TimeUnit.SECONDS,
    var writeTimeOut: Int? = 15,
    var writeTimeOutUnit: TimeUnit = TimeUnit.SECONDS,
    var connectTimeOut: Int? = 15,
    var connectTimeOutUnit: TimeUnit = TimeUnit.SECONDS,
    var callTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
    var isCloseProxyAuthentication: Boolean = false
)
