/*
 * Sends ad requests and fires tracking URLs. requestAds turns the request into JSON, sends it
 * through the MainHost service, and passes the raw body string to the callback, or null on any
 * exception. tacking builds a new client on each call and follows HttpLoader's published TLS
 * choice. It then makes a blocking GET with the device user agent, and the response body is read
 * and dropped.
 */
package com.ads.adscore.repository

import com.ads.adscore.model.AdsRequest
import com.ads.adscore.network.HttpLoader
import com.ads.adscore.network.MainHost
import com.ads.adscore.network.SSLSocketClient
import com.ads.adscore.utils.DeviceUtils
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.OkHttpClient
import okhttp3.Request

@NBSInstrumented
class AdsRepository {
    private val TAG = AdsRepository::class.java.simpleName

    /**
     * 请求广告
     */
    suspend fun requestAds(adsRequest: AdsRequest, request: (String?) -> Unit) {
        // Gson serializes with the declared AdsRequest type, so only that class's fields go into
        // the JSON.
        val reqJson = Gson().toJson(adsRequest, AdsRequest::class.java)
        try {
            // execute() blocks the calling thread even inside this suspend function. A null at any
            // step of the chain passes null to the callback.
            val data = MainHost.httpService.requestAds(reqStr = reqJson.toString())?.execute()
                ?.body()?.string()
            request(data)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures reach the caller as a null body, never as a thrown exception.
            request(null)
        }

    }

    /**
     * 数据上报
     */
    fun tacking(url: String) {
        try {
            // Uses the same TLS override as HttpLoader when the shared config asks for it, so
            // tracking and ad calls follow one TLS policy.
            val okHttpClient = if (HttpLoader.httpConfig.isCloseProxyAuthentication) {
                NBSOkHttp3Instrumentation.init().newBuilder()
                    .sslSocketFactory(
                        SSLSocketClient.sslSocketFactory,
                        SSLSocketClient.x509TrustManager
                    )
                    .hostnameVerifier(SSLSocketClient.hostnameVerifier).run {
                        if (this is OkHttpClient.Builder) {
                            NBSOkHttp3Instrumentation.builderInit(this)
                        } else {
                            build()
                        }
                    }

            } else {
                NBSOkHttp3Instrumentation.init().newBuilder().run {
                    if (this is OkHttpClient.Builder) {
                        NBSOkHttp3Instrumentation.builderInit(this)
                    } else {
                        build()
                    }
                }
            }

            // Sends the device user agent instead of OkHttp's default one.
            val request = Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", DeviceUtils.getUserAgent())
                .url(url)
                .build()
            // The body is read only for status 200, and the result is discarded.
            okHttpClient.newCall(request).execute().run {
                if (code == 200) {
                    body?.string()
                }
            }
        } catch (e: Exception) {
            // Tracking failures are only printed, never reported to the caller.
            e.printStackTrace()
        }
    }
}
