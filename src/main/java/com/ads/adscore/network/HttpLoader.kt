/*
 * Holds one shared OkHttp client and builds Retrofit services on it for the ad SDK. init must run
 * first. It stores the header interceptors and the dev flag, builds the client from the
 * HttpConfig, and only then publishes that config. httpService builds a new Retrofit for a base
 * URL on every call and reuses the stored client, so calling it before init throws a null-pointer
 * exception. AdsRepository reads the published httpConfig to pick its own TLS setup.
 */
package com.ads.adscore.network

import com.ads.adscore.config.HttpConfig
import com.core.network.okhttp.HostOverrideInterceptor
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@NBSInstrumented
object HttpLoader {
    private val TAG = HttpLoader::class.java.simpleName
    /**
     * Null until init runs; createRetrofit asserts it is non-null with !!.
     */
    private var okHttpClient: OkHttpClient? = null
    /**
     * Interceptors passed to init, kept in their given order.
     */
    private var interceptors: Array<out Interceptor>? = null
    private var isRunInDev = false
    var httpConfig = HttpConfig()
        private set

    /**
     * Adds a body-level logging interceptor only when init was given isDev = true; its logger
     * lambda does nothing with each line.
     */
    private fun addLogging(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        if (!isRunInDev) {
            return builder
        }
        val logInterceptor = HttpLoggingInterceptor { }
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logInterceptor)

        return builder
    }

    /**
     * Scalars is registered before Gson because Retrofit uses the first converter that accepts a
     * type. Gson accepts every type, so String bodies would otherwise be parsed as JSON.
     */
    private fun createRetrofit(baseurl: String): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl(baseurl)
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(okHttpClient!!)
        }.build()
    }

    @Suppress("DEPRECATION")
    private fun initOkHttpClient(httpConfig: HttpConfig) {
        // Each timeout is set only when its config value is non-null; otherwise OkHttp's default
        // stays in place.
        val builder = OkHttpClient.Builder().apply {
            httpConfig.readTimeOut?.let {
                readTimeout(
                    it.toLong(),
                    httpConfig.readTimeOutUnit
                )
            }
            httpConfig.writeTimeOut?.let {
                writeTimeout(
                    it.toLong(),
                    httpConfig.writeTimeOutUnit
                )
            }
            httpConfig.connectTimeOut?.let {
                connectTimeout(
                    it.toLong(),
                    httpConfig.connectTimeOutUnit
                )
            }
            httpConfig.connectTimeOut?.let { callTimeout(it.toLong(), httpConfig.callTimeoutUnit) }
            retryOnConnectionFailure(true)
            followRedirects(true)
            // When isCloseProxyAuthentication is set, the socket factory, trust manager and
            // hostname verifier come from SSLSocketClient instead of the platform defaults.
            followSslRedirects(true).apply {
                if (httpConfig.isCloseProxyAuthentication) {
                    sslSocketFactory(SSLSocketClient.sslSocketFactory, SSLSocketClient.x509TrustManager)
                    hostnameVerifier(SSLSocketClient.hostnameVerifier)
                }
            }
        }

        // Caller interceptors are added first, so HostOverrideInterceptor sees each request after
        // they have changed it.
        interceptors?.forEach {
            builder.addInterceptor(it)
        }
        // the app's one server setting (xsb.server) applies to the ad platform's host too
        builder.addInterceptor(HostOverrideInterceptor())
        // The client is built through the instrumentation wrapper instead of builder.build().
        okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder)
    }

    fun <T> httpService(baseurl: String, cls: Class<T>): T =
        createRetrofit(baseurl).create(cls)

    fun init(
        isDev: Boolean,
        httpConfig: HttpConfig,
        vararg headerInterceptor: Interceptor
    ) {
        // Interceptors and the dev flag must be set before the client is built. httpConfig is
        // replaced only after the new client exists.
        this.interceptors = headerInterceptor
        isRunInDev = isDev
        initOkHttpClient(httpConfig)
        this.httpConfig = httpConfig
    }

}
