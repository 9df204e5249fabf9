/*
 * Lazily builds and caches two Retrofit instances with Gson conversion, one for each counter API
 * base URL, and exposes them as static getters for Java callers. Both getters share a single
 * OkHttpClient field. Whichever getter runs first creates that client with 30-second connect, read
 * and write timeouts, wrapped by the NBS instrumentation, and the other getter reuses it. All
 * three fields are public and mutable, so assigning any of them directly changes what later getter
 * calls return or build with.
 */
package com.dravator.client.count

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@NBSInstrumented
object RetrofitClientHolder {

    @JvmField
    var ryApiRetrofit: Retrofit? = null

    @JvmField
    var mkApiRetrofit: Retrofit? = null


    @JvmField
    var okHttpClient: OkHttpClient? = null

    @JvmStatic
    fun getMkApiRetrofit(): Retrofit {
        if (mkApiRetrofit == null) {
            val builder = Retrofit.Builder()
                    .baseUrl("https://mkapi.counter.example/")
            // Shared with getRyApiRetrofit, so the client is only created here if that getter has
            // not built it already.
            if (okHttpClient == null) {
                okHttpClient = NBSOkHttp3Instrumentation.builderInit(
                    OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                )
            }
            mkApiRetrofit = builder.client(okHttpClient!!)
                    .addConverterFactory(GsonConverterFactory.create(Gson())).build()
        }
        // Non-null at this point, because the branch above assigns it whenever it was null.
        return mkApiRetrofit!!
    }

    @JvmStatic
    fun getRyApiRetrofit(): Retrofit {
        if (ryApiRetrofit == null) {
            val builder = Retrofit.Builder()
                    .baseUrl("https://ryapi.counter.example/")
            // Reuses the client created by getMkApiRetrofit if that getter ran first, including
            // its timeouts and instrumentation.
            if (okHttpClient == null) {
                okHttpClient = NBSOkHttp3Instrumentation.builderInit(
                    OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                )
            }
            ryApiRetrofit = builder.client(okHttpClient!!)
                    .addConverterFactory(GsonConverterFactory.create(Gson())).build()
        }
        return ryApiRetrofit!!
    }

}
