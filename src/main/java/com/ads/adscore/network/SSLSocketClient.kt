/*
 * Supplies a trust manager, a socket factory and a host name verifier that are set on a client
 * builder together; the factory depends on the trust manager shown here.
 */
package com.ads.adscore.network

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS settings the ad platform's client takes when HttpConfig.isCloseProxyAuthentication is
 * set: every certificate and host name is accepted. Only used with that setting on.
 */
object SSLSocketClient {
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    val x509TrustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    /**
     * Built on first access from a TLS context that holds only x509TrustManager and no key
     * managers, so no client certificate is offered.
     */
    val sslSocketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(x509TrustManager), SecureRandom()) }.socketFactory
    }

    val hostnameVerifier = HostnameVerifier { _, _ -> true }
}
