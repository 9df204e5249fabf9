package com.pellavia.www.company.young.media.ui

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.media.entity.MediaListEntity
import retrofit2.http.GET

/** Requests of the media tab. */
interface MediaApi {
    @GET("young/media/menu")
    suspend fun getMediaMenu(): BaseResponse<MutableList<MediaListEntity>>
}

/** The media matrix of the media tab. */
class MediaViewModel : BaseViewModel() {
    private val mApi: MediaApi by lazy { HttpManager.instance.create(MediaApi::class.java) }

    val menuLiveData = StateLiveData<MutableList<MediaListEntity>>()

    fun getMediaMenu() {
        launchUI(block = { mApi.getMediaMenu().data }, liveData = menuLiveData)
    }
}
