/*
 * Declares the volunteer pages' Retrofit calls and gives every volunteer view model a VolunteerApi
 * made by the shared HttpManager. The calls are suspend functions, so subclasses call them from
 * coroutines and get the parsed body back directly.
 */
package com.pellavia.www.company.young.volunteer.base

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.VolunteerUserEntity
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.volunteer.entity.VolunteerProjectEntity
import com.pellavia.www.company.young.volunteer.entity.VolunteerPunchEntity
import com.pellavia.www.company.young.volunteer.entity.VolunteerUserItemEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Requests of the volunteer pages. */
interface VolunteerApi {
    /**
     * Each entry of the map becomes a query parameter of the project list request.
     */
    @GET("young/volunteer/projects")
    suspend fun getVolunteerProject(@QueryMap map: MutableMap<String, String>): BaseResponse<List<VolunteerProjectEntity>>

    @GET("young/volunteer/project")
    suspend fun getVolunteerProjectDetails(@Query("pid") pid: Int): BaseResponse<VolunteerProjectEntity>

    @GET("young/volunteer/info")
    suspend fun getVolunteerInfo(@Query("uid") uid: Int): BaseResponse<VolunteerUserEntity>

    @GET("young/volunteer/users")
    suspend fun getVolunteerUserList(@Query("uid") uid: Int): BaseResponse<List<VolunteerUserItemEntity>>

    /**
     * The map is sent as a form-encoded POST body; unlike the other calls, the answer is a
     * VolunteerPunchEntity itself, not a BaseResponse.
     */
    @FormUrlEncoded
    @POST("young/volunteer/punch")
    suspend fun volunteerPunch(@FieldMap map: MutableMap<String, String>): VolunteerPunchEntity
}

open class BaseVolunteerViewModel : BaseViewModel() {
    /**
     * Built on the first use of mApi in each model instance.
     */
    protected val mApi: VolunteerApi by lazy { HttpManager.instance.create(VolunteerApi::class.java) }
}
