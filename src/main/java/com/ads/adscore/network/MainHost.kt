/*
 * The service is built once, on first use of httpService, by HttpLoader for BASE_URL.
 */
package com.ads.adscore.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ad platform's server; HttpLoader.init must have run before the first request.
 */
object MainHost {
    /**
     * Retrofit needs the trailing slash, and api/ads/request resolves beneath it.
     */
    const val BASE_URL = "https://ads.example/"

    interface Service {
        /** Asks for ads; the body is the AdsRequest as JSON, the answer the ads as JSON text. */
        @POST("api/ads/request")
        fun requestAds(@Body reqStr: String): Call<ResponseBody>?
    }

    val httpService: Service by lazy { HttpLoader.httpService(BASE_URL, Service::class.java) }
}
