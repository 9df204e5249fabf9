/*
 * Declares the app shell's Retrofit endpoints and gives every view model built on BaseAppViewModel
 * a lazily created client for them. The POST calls send their map as form fields. Every call is a
 * suspend function that returns the server's BaseResponse wrapper.
 */
package com.pellavia.www.company.young.base

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.entity.UpdateAppEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** Requests of the app shell: update check, hit counts, deep-link authorisation. */
interface AppApi {
    @FormUrlEncoded
    @POST("young/news/endBroadcasting")
    suspend fun addEndBroadcasting(@FieldMap map: MutableMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("young/news/hit")
    suspend fun addNewsHit(@FieldMap map: MutableMap<String, String>): BaseResponse<Any>

    @GET("young/app/update")
    suspend fun getUpdateApp(): BaseResponse<UpdateAppEntity>

    @FormUrlEncoded
    @POST("young/app/authCode")
    suspend fun uploadAuthCode(@FieldMap map: MutableMap<String, String>): BaseResponse<Any>
}

open class BaseAppViewModel : BaseViewModel() {
    /**
     * HttpManager builds it on first access, once per view model instance.
     */
    protected val mApi: AppApi by lazy { HttpManager.instance.create(AppApi::class.java) }
}
