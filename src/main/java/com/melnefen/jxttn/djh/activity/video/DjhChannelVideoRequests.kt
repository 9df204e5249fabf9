/*
 * The request functions are extensions on CoroutineScope, so each request runs inside a scope
 * started by DjhChannelVideoPlayerFragment. A failing await throws into that scope, and the
 * fragment method after it is then not called. Results go straight to the fragment: loadMoreBody
 * to setRequestData, requestDetialBody to initAddData, and requetNewsListBody to requestNewsList.
 * The two BodyRequest extensions serialize a bean with Gson as the request's JSON body.
 */
package com.melnefen.jxttn.djh.activity.video

import com.drake.net.Get
import com.drake.net.request.BodyRequest
import com.google.gson.Gson
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.StatsPostBean
import com.melnefen.jxttn.djh.bean.video.SearchRequest
import com.melnefen.jxttn.djh.bean.video.VideoBean
import kotlinx.coroutines.CoroutineScope

// The requests of the channel video feed (DjhChannelVideoPlayerFragment), run in its request scopes.

/** A page of videos (the feed, a search, a special): added to the feed. */
internal suspend fun CoroutineScope.loadMoreBody(url: String, fragment: DjhChannelVideoPlayerFragment) {
    val list = Get<ArrayList<VideoBean>>(url).await()
    fragment.setRequestData(5005, 200, list)
}

/** One video by its address: the feed shows it alone. */
internal suspend fun CoroutineScope.requestDetialBody(url: String, bean: VideoBean, fragment: DjhChannelVideoPlayerFragment) {
    val video = Get<VideoBean>(url).await()
    fragment.initAddData(arrayListOf(video))
}

/** A page of a news list: its videos are looked up by id (requestNewsList). */
internal suspend fun CoroutineScope.requetNewsListBody(url: String, fragment: DjhChannelVideoPlayerFragment) {
    val list = Get<ArrayList<ColunmNewsListBean>>(url).await()
    fragment.requestNewsList(list)
}

/** After a follow changed somewhere: each video's author shows as the follow list now says. */
internal suspend fun CoroutineScope.loadInitViewData(fragment: DjhChannelVideoPlayerFragment) {
    // Changes each author's follow field in place from the follow cache, looked up by author id,
    // so the same author shows the same state on every video.
    for (video in fragment.mVideoAdapter.getData()) {
        video.user?.let { it.follow = if (FollowUtils.checkFollowCache(it.id)) 1 else 0 }
    }
    // Refreshes only when the play position points at an item that exists; with 3 items and
    // position 3, nothing is refreshed.
    if (fragment.mVideoAdapter.itemCount > fragment.mCurrentPlayPosition) fragment.notifyChangeVideo()
}

/** The body asking for an item's counts. */
internal fun BodyRequest.statsBody(bean: StatsPostBean) {
    json(Gson().toJson(bean))
}

/** The body of a lookup of videos by id. */
internal fun BodyRequest.requestNewsListBody(request: SearchRequest) {
    json(Gson().toJson(request))
}
