/*
 * Serves the news screens by keeping one StateLiveData per request, from headline and topic lists
 * to comments, search, history, favourites, city columns and the video section. Each public method
 * builds a suspend block and passes it, with the matching LiveData, to launchUI, or to
 * launchUIPage with the page number for paged lists. Most blocks come from builder functions that
 * also receive this view model. maxId is the one piece of shared paging state: it is cleared when
 * the headline list restarts at page 1 and when the view model is cleared. setLocation(columns)
 * makes no request and only works out nowCityName from the stored location.
 */
package com.pellavia.www.company.young.news.ui.vm

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.baidu.location.BDLocation
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.www.company.young.news.base.BaseNewsViewModel
import com.pellavia.www.company.young.news.entity.AtlasEntity
import com.pellavia.www.company.young.news.entity.CommentEntity
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity
import com.pellavia.www.company.young.news.entity.PosterEntity
import com.pellavia.www.company.young.news.entity.SpecialEntity
import com.pellavia.www.company.young.news.entity.VideoPageEntity
import kotlinx.coroutines.CoroutineScope
import com.pellavia.comm.AppPrefs as UserHelper

class NewsViewModel : BaseNewsViewModel() {
    /**
     * Nullable; set back to null when getNewsList loads page 1 and in onCleared.
     */
    var maxId: Int? = null

    val locationLiveData = StateLiveData<BDLocation>()


    //头条列表
    val getNewsListLiveData = StateLiveData<List<NewsEntity>>()

    //专题列表
    val getSpecialListLiveData = StateLiveData<List<NewsEntity>>()

    //24小时快报列表
    val getHours24ListLiveData = StateLiveData<List<NewsEntity>>()

    //专题详情
    val getSpecialDetailsLiveData = StateLiveData<SpecialEntity>()

    //新闻详情
    val getNewsDetailsLiveData = StateLiveData<NewsDetailsEntity>()

    //评论发布
    val sendCommentLiveData = StateLiveData<BaseResponse<Any?>>()

    //搜索新闻列表
    val getSearchListLiveData = StateLiveData<List<NewsEntity>>()

    //评论列表
    val getCommentListLiveData = StateLiveData<List<CommentEntity>>()

    //搜索同城海报列表
    val getSearchPosterListLiveData = StateLiveData<List<PosterEntity>>()

    //热搜内容
    val getSearchHotsLiveData = StateLiveData<List<String>>()

    //图集
    val getAtlasLiveData = StateLiveData<AtlasEntity>()

    //浏览记录
    val getRecordListLiveData = StateLiveData<List<NewsEntity>>()

    //清空浏览记录
    val clearRecordLiveData = StateLiveData<BaseResponse<Any?>>()

    //收藏新闻列表
    val getCollectionListLiveData = StateLiveData<List<NewsEntity>>()

    //同城海报列表
    val getCollectionPosterListLiveData = StateLiveData<List<PosterEntity>>()

    //清空收藏内容
    val clearCollectionLiveData = StateLiveData<BaseResponse<Any?>>()

    //切换城市回调
    val switchCityLiveData = StateLiveData<ColumnEntity?>()

    //所有城市列表
    val getCityColumnListLiveData = StateLiveData<List<ColumnEntity>>()

    //定位切换
    val setLocationListLiveData = StateLiveData<String>()

    //视频专区
    val getVideoPageLiveData = StateLiveData<VideoPageEntity>()

    //当前城市的名称
    var nowCityName = ""


    /**
     * The block returns the whole API response rather than its data, which matches the
     * BaseResponse<Any?> type of clearCollectionLiveData.
     */
    fun clearNewsCollection(type: Int) {
        launchUI(
            block = {
                mApi.clearNewsCollection(type)
            },
            liveData = clearCollectionLiveData
        )
    }

    /**
     * The block builder gets this view model together with type.
     */
    fun clearRecordNews(type: Int) {
        launchUI(
            block = clearRecordNewsBlock(type, this),
            liveData = clearRecordLiveData
        )
    }


    /**
     * The !! on data throws inside the block when the response carries no data, so
     * getAtlasLiveData receives no AtlasEntity from that call.
     */
    fun getAtlas(id: Int) {
        launchUI(
            block = {
                mApi.getAtlas(id).data!!
            },
            liveData = getAtlasLiveData
        )
    }

    fun getCityColumnList(modelId: String) {
        launchUI(
            block = getCityColumnListBlock(modelId, this),
            liveData = getCityColumnListLiveData
        )
    }

    //获取收藏新闻列表
    fun getCollectionNews(page: Int, type: Int) {
        // page goes to both the block builder and launchUIPage, so the request and the paging
        // logic see the same number.
        launchUIPage(
            page = page,
            block = getCollectionNewsBlock(type, page, this),
            liveData = getCollectionListLiveData
        )
    }

    //收藏---同城海报
    fun getCollectionPoster(page: Int) {
        launchUIPage(
            page = page,
            block = getCollectionPosterBlock(page, this),
            liveData = getCollectionPosterListLiveData
        )
    }

    //获取评论列表
    fun getComment(page: Int, id: Int) {
        launchUIPage(
            page = page,
            block = getCommentBlock(id, page, this),
            liveData = getCommentListLiveData
        )
    }

    //获取24小时快报
    fun getHours24List(page: Int = 1) {
        launchUIPage(
            page = page,
            block = getHours24ListBlock(page, this),
            liveData = getHours24ListLiveData
        )
    }

    //获取新闻详情
    fun getNewsDetails(isVideo: Boolean, id: Int) {
        // isVideo is passed straight to the block builder, so video and ordinary details share one
        // LiveData.
        launchUI(
            block = getNewsDetailsBlock(isVideo, this, id),
            liveData = getNewsDetailsLiveData
        )
    }

    //新闻模块获取新闻列表
    fun getNewsList(
        page: Int = 1, type: Int, channelId: Int, modelId: String, subId: Int? = null,
        scope: CoroutineScope = viewModelScope
    ) {
        // A fresh first-page load must not carry over a maxId left from earlier pages of the same
        // or another channel.
        if (page == 1) maxId = null
        // scope is passed positionally and defaults to viewModelScope, so a caller can run this
        // load in a scope of its own choosing.
        launchUIPage(
            scope, page,
            block = getNewsListBlock(page, type, channelId, modelId, this, subId),
            liveData = getNewsListLiveData
        )
    }

    //获取浏览记录新闻列表
    fun getRecordNews(page: Int, type: Int) {
        launchUIPage(
            page = page,
            block = getRecordNewsBlock(type, page, this),
            liveData = getRecordListLiveData
        )
    }

    //获取热搜内容
    fun getSearchHots() {
        launchUI(
            block = {
                mApi.getSearchHots().data!!
            },
            liveData = getSearchHotsLiveData
        )
    }

    //获取搜索新闻列表
    fun getSearchNews(page: Int, keyword: String, type: Int) {
        launchUIPage(
            page = page,
            block = getSearchNewsBlock(keyword, type, page, this),
            liveData = getSearchListLiveData
        )
    }

    //获取搜索同城海报列表
    fun getSearchPoster(page: Int, keyword: String) {
        launchUIPage(
            page = page,
            block = getSearchPosterBlock(keyword, page, this),
            liveData = getSearchPosterListLiveData
        )
    }

    //获取专题详情
    fun getSpecialDetails(page: Int = 1, id: Int, subId: Int? = null) {
        // page is passed to the builder, but launchUI is used here, so the result is one
        // SpecialEntity rather than a paged list.
        launchUI(
            block = getSpecialDetailsBlock(page, id, subId, this),
            liveData = getSpecialDetailsLiveData
        )
    }

    //获取专题列表
    fun getSpecialList(page: Int = 1, channelId: Int) {
        launchUIPage(
            page = page,
            block = getSpecialListBlock(page, channelId, this),
            liveData = getSpecialListLiveData
        )
    }

    //获取视频专区信息
    fun getVideoPage(id: Int) {
        launchUI(
            block = {
                mApi.getVideoPage(id).data!!
            },
            liveData = getVideoPageLiveData
        )
    }

    //清除缓存的maxId
    override fun onCleared() {
        super.onCleared()
        // Runs after the base clean-up, so maxId is null once the view model is gone.
        maxId = null
    }

    //发布评论
    fun sendComment(id: Int, channelId: Int, parentId: Int, content: String) {
        // Two blocks are built here: the main one from all four arguments, and the one passed as
        // onResponseFailure from only id and content.
        launchUI(
            block = sendCommentBlock(channelId, id, content, parentId, this),
            onResponseFailure = sendCommentBlock2(id, content),
            liveData = sendCommentLiveData
        )
    }

    /**
     * This overload, which takes modelId, sends a request and posts a String, while
     * setLocation(columns) only sets nowCityName.
     */
    fun setLocation(modelId: String) {
        launchUI(
            block = setLocationBlock(modelId, this),
            liveData = setLocationListLiveData
        )
    }

    //切换成功
    fun switchCity(modelId: String, column: ColumnEntity) {
        // Both switchCity overloads post to switchCityLiveData; this one works from a chosen
        // ColumnEntity.
        launchUI(
            block = switchCityBlock(modelId, column),
            liveData = switchCityLiveData
        )
    }


    //按定位的区县匹配城市栏目，未匹配时使用定位的城市
    fun setLocation(columns: List<ColumnEntity>) {
        // An empty district leaves nowCityName as it was. Otherwise each column sets nowCityName
        // to the district when either name contains the other, or to an empty string when neither
        // does and no earlier column has matched. A null channelName is compared as an empty string, and any
        // district contains that, so such a column counts as a match.
        val cityName = UserHelper.location.district
        if (!TextUtils.isEmpty(cityName)) {
            // For example, with district "Xihu" and the columns "Hangzhou" then "Xihu District",
            // the first column sets nowCityName to "" and the second sets it to "Xihu". A later
            // column that does not match leaves "Xihu" in place, because nowCityName already
            // equals the district.
            columns.forEach { columnEntity ->
                if (columnEntity.channelName?.contains(cityName) == true || cityName.contains(
                        columnEntity.channelName ?: ""
                    )
                ) {
                    nowCityName = cityName
                } else if (nowCityName != cityName) {
                    nowCityName = ""
                }
            }
            // If no column matched, the city from the stored location is used. An empty column
            // list skips the loop, so a name left over from an earlier call stays, and the
            // fallback only runs when that name is empty.
            if (TextUtils.isEmpty(nowCityName)) {
                nowCityName = UserHelper.location.city
            }
        }
    }

    //切换城市
    fun switchCity(modelId: String, locationCity: String?) {
        // locationCity may be null and is passed as it is to switchCityBlock2.
        launchUI(
            block = switchCityBlock2(locationCity, modelId),
            liveData = switchCityLiveData
        )
    }

}
