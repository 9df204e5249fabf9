/*
 * Builds the suspend request blocks that NewsViewModel launches. Each factory captures its
 * arguments and the model; when a block runs, it calls the model's mApi or one of this package's
 * request extensions and returns the result. The list requests send page and pageSize as strings,
 * ten a page, and the direct mApi blocks unwrap data with !!, so a null data field raises
 * NullPointerException inside the block. Only getNewsListBlock keeps state between calls. It sends
 * vm.maxId whenever that is set, on any page, and then stores the contentid of the page's last
 * item: a page ending at item 480 makes the next call send maxId=480. An empty page, or a null
 * last contentid, leaves maxId as it was.
 */
package com.pellavia.www.company.young.news.ui.vm

import com.pellavia.comm.entity.BaseResponse
import com.pellavia.comm.entity.ColumnEntity
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.toast
import com.pellavia.www.company.young.news.entity.NewsDetailsEntity
import com.pellavia.www.company.young.news.entity.SpecialEntity
import kotlinx.coroutines.CoroutineScope
import com.pellavia.www.company.young.news.ui.vm.clearRecordNews as clearRecordNewsRequest
import com.pellavia.www.company.young.news.ui.vm.getCollectionNews as collectionNewsRequest
import com.pellavia.www.company.young.news.ui.vm.getCollectionPoster as collectionPosterRequest
import com.pellavia.www.company.young.news.ui.vm.getComment as commentRequest
import com.pellavia.www.company.young.news.ui.vm.getHours24List as hours24Request

// The request blocks of NewsViewModel: each runs in the model's scope and gives the data its
// StateLiveData gets.

private const val PAGE_SIZE = "10"

/**
 * vm.clearRecordNewsRequest is this package's clearRecordNews extension under an import alias, as
 * are the other aliased calls below; this block returns the whole response, not just its data.
 */
fun clearRecordNewsBlock(type: Int, vm: NewsViewModel): suspend CoroutineScope.() -> BaseResponse<Any?> =
    { vm.clearRecordNewsRequest(type) }

/** City columns live in the local column store (Room), which this build does not have. */
fun getCityColumnListBlock(modelId: String, vm: NewsViewModel): suspend CoroutineScope.() -> List<ColumnEntity> =
    { throw UnsupportedOperationException("no local column store for model $modelId") }

/**
 * The block returns the list just as the aliased getCollectionNews gives it for this type and
 * page.
 */
fun getCollectionNewsBlock(type: Int, page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<NewsEntity> =
    { vm.collectionNewsRequest(type, page) }

/**
 * Poster collections take no type, only the page.
 */
fun getCollectionPosterBlock(page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<com.pellavia.www.company.young.news.entity.PosterEntity> =
    { vm.collectionPosterRequest(page) }

/**
 * id and page go unchanged to the aliased getComment.
 */
fun getCommentBlock(id: Int, page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<com.pellavia.www.company.young.news.entity.CommentEntity> =
    { vm.commentRequest(id, page) }

/**
 * The 24-hour feed block passes only the page on.
 */
fun getHours24ListBlock(page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<NewsEntity> =
    { vm.hours24Request(page) }

/** An article, or a video's page when isVideo; a response without data throws. */
fun getNewsDetailsBlock(isVideo: Boolean, vm: NewsViewModel, id: Int): suspend CoroutineScope.() -> NewsDetailsEntity = {
    vm.mApi.getNewsDetails(mapOf("contentid" to id.toString(), "isVideo" to (if (isVideo) "1" else "0"))).data!!
}

/**
 * A page of a column's news (ten a page). Pages after the first go on from the id of the last
 * item the model has seen (maxId), so new articles at the top do not shift later pages.
 */
fun getNewsListBlock(
    page: Int, type: Int, channelId: Int, modelId: String, vm: NewsViewModel, subId: Int?
): suspend CoroutineScope.() -> List<NewsEntity> = {
    val map = mutableMapOf(
        "page" to page.toString(),
        "pageSize" to PAGE_SIZE,
        "type" to type.toString(),
        "channelId" to channelId.toString(),
        "modelid" to modelId
    )
    subId?.let { map["subId"] = it.toString() }
    vm.maxId?.let { map["maxId"] = it.toString() }
    val list = vm.mApi.getNewsList(map).data!!
    list.lastOrNull()?.contentid?.let { vm.maxId = it }
    list
}

/**
 * Record news sends type, page and pageSize as strings; as in the other direct mApi blocks, null
 * data throws here.
 */
fun getRecordNewsBlock(type: Int, page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<NewsEntity> = {
    vm.mApi.getRecordNews(mapOf("type" to type.toString(), "page" to page.toString(), "pageSize" to PAGE_SIZE)).data!!
}

/**
 * keyword is passed on as given, with no trimming or checks.
 */
fun getSearchNewsBlock(keyword: String, type: Int, page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<NewsEntity> = {
    vm.mApi.getSearchNews(mapOf("keyword" to keyword, "type" to type.toString(), "page" to page.toString(), "pageSize" to PAGE_SIZE)).data!!
}

/**
 * Poster search sends the same keyword and paging fields as news search, without a type.
 */
fun getSearchPosterBlock(keyword: String, page: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<com.pellavia.www.company.young.news.entity.PosterEntity> = {
    vm.mApi.getSearchPoster(mapOf("keyword" to keyword, "page" to page.toString(), "pageSize" to PAGE_SIZE)).data!!
}

/**
 * subId is added only when non-null, so without it the map holds just id, page and pageSize.
 */
fun getSpecialDetailsBlock(page: Int, id: Int, subId: Int?, vm: NewsViewModel): suspend CoroutineScope.() -> SpecialEntity = {
    val map = mutableMapOf("id" to id.toString(), "page" to page.toString(), "pageSize" to PAGE_SIZE)
    subId?.let { map["subId"] = it.toString() }
    vm.mApi.getSpecialDetails(map).data!!
}

/**
 * Uses the same paging fields as the other lists, keyed by channelId.
 */
fun getSpecialListBlock(page: Int, channelId: Int, vm: NewsViewModel): suspend CoroutineScope.() -> List<NewsEntity> = {
    vm.mApi.getSpecialList(mapOf("channelId" to channelId.toString(), "page" to page.toString(), "pageSize" to PAGE_SIZE)).data!!
}

/** Sends a comment (parentId 0: on the article itself); the answer is posted as it comes. */
fun sendCommentBlock(channelId: Int, id: Int, content: String, parentId: Int, vm: NewsViewModel): suspend CoroutineScope.() -> BaseResponse<Any?> = {
    vm.mApi.sendComment(
        mapOf("contentid" to id.toString(), "channelId" to channelId.toString(), "parentid" to parentId.toString(), "content" to content)
    )
}

/** A comment that could not be sent: the reader is told why. */
fun sendCommentBlock2(id: Int, content: String): (String, Int) -> Unit = { msg, _ -> toast(msg) }

/** Locating a city column needs the local column store (Room), which this build does not have. */
fun setLocationBlock(modelId: String, vm: NewsViewModel): suspend CoroutineScope.() -> String =
    { throw UnsupportedOperationException("no local column store for model $modelId") }

/**
 * Running this block always throws UnsupportedOperationException, with modelId in the message.
 */
fun switchCityBlock(modelId: String, column: ColumnEntity): suspend CoroutineScope.() -> ColumnEntity? =
    { throw UnsupportedOperationException("no local column store for model $modelId") }

/**
 * Running this block, too, always throws UnsupportedOperationException, whatever locationCity is.
 */
fun switchCityBlock2(locationCity: String?, modelId: String): suspend CoroutineScope.() -> ColumnEntity? =
    { throw UnsupportedOperationException("no local column store for model $modelId") }
