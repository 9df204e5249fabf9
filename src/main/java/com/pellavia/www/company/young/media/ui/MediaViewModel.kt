/*
 * Declares the media tab's HTTP requests and runs them for its pages. MediaViewModel builds the
 * MediaApi client on first use. Each public method starts one request through launchUI, passing it
 * the response's data and the StateLiveData that receives it. Every request has its own live data,
 * so a page observes only the results it asked for. PaperMainFragment goes from editions to
 * catalog, and PaperDetailsActivity asks for details, each holding its own model from
 * ViewModelProvider(this).
 */
package com.pellavia.www.company.young.media.ui

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.media.entity.MediaListEntity
import com.pellavia.www.company.young.media.entity.MediaTvEntity
import com.pellavia.www.company.young.media.entity.PaperDetailsEntity
import com.pellavia.www.company.young.media.entity.PaperEntity
import com.pellavia.www.company.young.media.entity.PaperPageEntity
import retrofit2.http.GET
import retrofit2.http.Query

/** Requests of the media tab. */
interface MediaApi {
    /**
     * Takes no parameters; the menu comes back as the same MediaListEntity list type that
     * getMediaList returns.
     */
    @GET("young/media/menu")
    suspend fun getMediaMenu(): BaseResponse<MutableList<MediaListEntity>>

    // a kind's media accounts, TV and radio channels, a newspaper's editions, pages and articles
    @GET("young/media/list")
    suspend fun getMediaList(@Query("type") type: Int, @Query("channelId") channelId: Int): BaseResponse<MutableList<MediaListEntity>>

    /**
     * Takes the same type and channelId pair as getMediaList, but the reply holds MediaTvEntity
     * items.
     */
    @GET("young/media/live")
    suspend fun getLiveList(@Query("type") type: Int, @Query("channelId") channelId: Int): BaseResponse<List<MediaTvEntity>>

    /**
     * Keyed by a channel, not by a paper; PaperMainFragment passes either its channelId or, as a
     * column, its parentId.
     */
    @GET("young/paper/editions")
    suspend fun getPaperEditions(@Query("channelId") channelId: Int): BaseResponse<List<PaperEntity>>

    @GET("young/paper/catalog")
    suspend fun getPaperCatalog(@Query("paperId") paperId: Int): BaseResponse<List<PaperPageEntity>>

    /**
     * The article id goes out under the lowercase query name contentid.
     */
    @GET("young/paper/details")
    suspend fun getPaperDetails(@Query("paperId") paperId: Int, @Query("contentid") contentId: Int): BaseResponse<PaperDetailsEntity>
}

/** The media matrix of the media tab, and the media pages it opens. */
class MediaViewModel : BaseViewModel() {
    /**
     * Created on the first request, so a model that never fetches builds no client.
     */
    private val mApi: MediaApi by lazy { HttpManager.instance.create(MediaApi::class.java) }

    val menuLiveData = StateLiveData<MutableList<MediaListEntity>>()
    val mediaListLiveData = StateLiveData<MutableList<MediaListEntity>>()
    val liveListLiveData = StateLiveData<List<MediaTvEntity>>()
    val editionsLiveData = StateLiveData<List<PaperEntity>>()
    val catalogLiveData = StateLiveData<List<PaperPageEntity>>()
    val paperDetailsLiveData = StateLiveData<PaperDetailsEntity>()

    fun getMediaMenu() {
        launchUI(block = { mApi.getMediaMenu().data }, liveData = menuLiveData)
    }

    fun getMediaList(type: Int, channelId: Int) = launchUI(block = { mApi.getMediaList(type, channelId).data }, liveData = mediaListLiveData)

    fun getLiveList(type: Int, channelId: Int) = launchUI(block = { mApi.getLiveList(type, channelId).data }, liveData = liveListLiveData)

    fun getPaperEditions(channelId: Int) = launchUI(block = { mApi.getPaperEditions(channelId).data }, liveData = editionsLiveData)

    fun getPaperCatalog(paperId: Int) = launchUI(block = { mApi.getPaperCatalog(paperId).data }, liveData = catalogLiveData)

    fun getPaperDetails(paperId: Int, contentId: Int) =
        launchUI(block = { mApi.getPaperDetails(paperId, contentId).data }, liveData = paperDetailsLiveData)
}
