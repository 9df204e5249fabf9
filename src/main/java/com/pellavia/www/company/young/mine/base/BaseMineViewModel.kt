/*
 * Declares the mine pages' HTTP requests and a base model that builds their client. Form requests
 * send the caller's map as url-encoded fields. Publishing and profile updates take a multipart
 * body that the caller builds. BaseMineViewModel adds a launchUI overload with alternative
 * parameter names that forwards to the base one.
 */
package com.pellavia.www.company.young.mine.base

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.LoginInfoEntity
import com.pellavia.comm.utils.HttpManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Requests of the mine pages: sign-in, feedback and news tips. */
interface MineApi {
    @FormUrlEncoded
    @POST("young/login/code")
    suspend fun getCode(@FieldMap map: MutableMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("young/login/phone")
    suspend fun phoneLogin(@FieldMap map: MutableMap<String, String>): BaseResponse<LoginInfoEntity>

    @FormUrlEncoded
    @POST("young/login/auth")
    suspend fun authLogin(@FieldMap map: MutableMap<String, String>): BaseResponse<LoginInfoEntity>

    @FormUrlEncoded
    @POST("young/feedback")
    suspend fun addUserFeedback(@FieldMap map: MutableMap<String, String>): BaseResponse<Any>

    @POST("young/news/publish")
    suspend fun publishNews(@Body body: MultipartBody): BaseResponse<Any>

    /** the reader's nickname and picture (multipart: nickname, avatar). */
    @POST("young/user/update")
    suspend fun updateUserInfo(@Body body: MultipartBody): BaseResponse<LoginInfoEntity>

    /** Addresses the sign-in page loads directly. */
    companion object hilder {
        /** The picture of the image code, new on each load. */
        val imageCodeUrl: String get() = HttpManager.BASE_URL + "young/login/imageCode?t=" + System.currentTimeMillis()
    }
}

/**
 * Subclasses share one MineApi client and this launchUI overload. block is used when given, else
 * action; live is used when given, else liveData. If both of a pair are null, the !! throws a
 * NullPointerException.
 */
open class BaseMineViewModel : BaseViewModel() {
    /**
     * Protected, so subclasses such as EditUserInfoViewModel call the requests directly; it is
     * built on first use.
     */
    protected val mApi: MineApi by lazy { HttpManager.instance.create(MineApi::class.java) }

    /** launchUI as the mine models call it: the request as block or action, failures to error, the result to live or liveData. */
    fun <T> launchUI(
        block: (suspend CoroutineScope.() -> T?)? = null,
        action: (suspend CoroutineScope.() -> T?)? = null,
        error: (String, Int) -> Unit,
        live: StateLiveData<T>? = null,
        liveData: StateLiveData<T>? = null
    ) = launchUI(block ?: action!!, error, live ?: liveData!!)
}
