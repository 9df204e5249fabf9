/*
 * Declares the news module's endpoints as one Retrofit interface and gives every news model a
 * lazily built instance of it. Most reads take a QueryMap that the calling model fills, so
 * parameter names live with the callers. Writes are form-encoded POSTs carrying a FieldMap or a
 * single type field, and atlas and video pages are fetched by a numeric id. Every call is a
 * suspend function returning BaseResponse, so callers run it in a coroutine and unwrap data or
 * message.
 */
package com.pellavia.www.company.young.news.base

import com.pellavia.comm.base.BaseViewModel
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.utils.HttpManager
import com.pellavia.www.company.young.news.entity.AtlasEntity
import com.pellavia.www.company.young.news.entity.CommentListEntity
import com.pellavia.www.company.young.news.entity.HeaderEntity
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity
import com.pellavia.www.company.young.news.entity.PosterEntity
import com.pellavia.www.company.young.news.entity.SpecialEntity
import com.pellavia.www.company.young.news.entity.VideoPageEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Requests of the news module. */
interface NewsApi {
    /**
     * Every entry of the caller's map is sent as a query parameter.
     */
    @GET("young/news/list")
    suspend fun getNewsList(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/details")
    suspend fun getNewsDetails(@QueryMap map: Map<String, String>): BaseResponse<NewsDetailsEntity>

    @GET("young/news/special/list")
    suspend fun getSpecialList(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/special")
    suspend fun getSpecialDetails(@QueryMap map: Map<String, String>): BaseResponse<SpecialEntity>

    @GET("young/news/hours24")
    suspend fun getHours24List(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/comments")
    suspend fun getComment(@QueryMap map: Map<String, String>): BaseResponse<CommentListEntity>

    @FormUrlEncoded
    @POST("young/news/comment")
    suspend fun sendComment(@FieldMap map: Map<String, String>): BaseResponse<Any?>

    @GET("young/news/search")
    suspend fun getSearchNews(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/search/poster")
    suspend fun getSearchPoster(@QueryMap map: Map<String, String>): BaseResponse<List<PosterEntity>>

    /**
     * Takes no parameters and returns plain strings.
     */
    @GET("young/news/search/hots")
    suspend fun getSearchHots(): BaseResponse<List<String>>

    /**
     * The id goes into the query string as id=<value>, e.g. id=42.
     */
    @GET("young/news/atlas")
    suspend fun getAtlas(@Query("id") id: Int): BaseResponse<AtlasEntity>

    @GET("young/news/videoPage")
    suspend fun getVideoPage(@Query("id") id: Int): BaseResponse<VideoPageEntity>

    @GET("young/news/record")
    suspend fun getRecordNews(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    /**
     * The int type is the only form field sent, here and in the other clear calls.
     */
    @FormUrlEncoded
    @POST("young/news/record/clear")
    suspend fun clearNewsRecord(@retrofit2.http.Field("type") type: Int): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("young/news/record/topic/clear")
    suspend fun clearTopicRecord(@retrofit2.http.Field("type") type: Int): BaseResponse<Any?>

    @GET("young/news/collection")
    suspend fun getCollectionNews(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/collection/poster")
    suspend fun getCollectionPoster(@QueryMap map: Map<String, String>): BaseResponse<List<PosterEntity>>

    @FormUrlEncoded
    @POST("young/news/collection/clear")
    suspend fun clearNewsCollection(@retrofit2.http.Field("type") type: Int): BaseResponse<Any?>

    /** the leaders list, a page at a time. */
    @GET("young/news/leaders")
    suspend fun getOfficePersonList(@QueryMap map: Map<String, String>): BaseResponse<List<com.pellavia.www.company.young.news.entity.LeaderEntity>>

    /** The self-media accounts (PartyNumberViewModel): follow, unfollow, the lists and an account's news. */
    @FormUrlEncoded
    @POST("young/news/header/add")
    suspend fun addHeader(@FieldMap map: Map<String, String>): BaseResponse<Any>

    /**
     * Same form-encoded shape as addHeader, with the caller's map as the fields.
     */
    @FormUrlEncoded
    @POST("young/news/header/dis")
    suspend fun disHeader(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @GET("young/news/header/channel")
    suspend fun getHeaderChannel(@QueryMap map: Map<String, String>): BaseResponse<List<HeaderEntity>>

    @GET("young/news/header/news")
    suspend fun getHeaderNews(@QueryMap map: Map<String, String>): BaseResponse<List<NewsEntity>>

    @GET("young/news/header/mine")
    suspend fun getMyHeaderList(@QueryMap map: Map<String, String>): BaseResponse<List<HeaderEntity>>

    @GET("young/news/header/search")
    suspend fun getSearchHeaderList(@QueryMap map: Map<String, String>): BaseResponse<List<HeaderEntity>>

}

/** Base of the news module's models: its requests go through [mApi]. */
open class BaseNewsViewModel : BaseViewModel() {
    /**
     * Created on first use, once per model instance, through HttpManager's factory; subclasses use
     * this property rather than building their own.
     */
    val mApi: NewsApi by lazy { HttpManager.instance.create(NewsApi::class.java) }
}
