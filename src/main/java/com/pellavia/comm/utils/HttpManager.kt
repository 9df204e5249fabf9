/*
 * Builds the network stack once. A single OkHttpClient tags requests with the signed-in uid and
 * then routes them through the host override, and one Retrofit instance on BASE_URL turns the API
 * interfaces into callable services using Gson. CommApi's service is built lazily from that shared
 * instance on first use.
 */
package com.pellavia.comm.utils

import com.core.network.okhttp.HostOverrideInterceptor
import com.google.gson.JsonObject
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.entity.StartUpEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The variant's network: one OkHttp client and Retrofit on its API host. The network layer's
 * "xsb.server" setting (HostOverrideInterceptor) sends every request to the configured server.
 */
class HttpManager private constructor() {

    /**
     * Interceptors run in the order they are added, so the uid header is already set when the host
     * override rewrites the request.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val uid = AppPrefs.uid
            val request = chain.request().newBuilder()
            // A uid of 0 counts as signed out and sends no header. AppPrefs.uid is read on every
            // request, so a sign-in applies to the next call without rebuilding the client.
            if (uid != 0) request.header("uid", uid.toString())
            chain.proceed(request.build())
        }
        .addInterceptor(HostOverrideInterceptor())
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(api: Class<T>): T = retrofit.create(api)

    companion object {
        const val BASE_URL = "https://young.example/api/"

        @JvmStatic
        val instance: HttpManager by lazy { HttpManager() }
    }
}

/** Requests of the shared workers: configuration, start-up picture, columns. */
interface CommApi {
    /**
     * The config comes back as a raw JsonObject, left for the caller to read.
     */
    @GET("young/config")
    suspend fun getSystemConfig(): BaseResponse<JsonObject>

    @GET("young/startUp")
    suspend fun getStartUp(): BaseResponse<StartUpEntity>

    @GET("young/columns")
    suspend fun getColumns(@Query("modelid") modelId: String): BaseResponse<MutableList<ColumnEntity>>

    @FormUrlEncoded
    @POST("young/columns/update")
    suspend fun updateColumns(@FieldMap map: Map<String, String>): BaseResponse<Any>

    // news rows: a reader's report on, or share of, a piece of content
    @FormUrlEncoded
    @POST("young/report")
    suspend fun postReport(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("young/collect")
    suspend fun postCollect(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("young/digg")
    suspend fun postDigg(@FieldMap map: Map<String, String>): BaseResponse<DiggEntity>

    companion object {
        val api: CommApi by lazy { HttpManager.instance.create(CommApi::class.java) }
    }
}
