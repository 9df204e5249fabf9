/*
 * Data holders for the news pages. Every field is nullable and defaults to null, so an object can
 * be built from any subset of values, and each reader supplies its own fallback, as the detail
 * page does with "" for a missing title. NewsDetailsEntity can also turn itself into the
 * ShareEntity the share sheet takes. PosterEntity's iscollect is the only var, so a poster can
 * change its collected mark in place; HeaderEntity carries no fields.
 */
package com.pellavia.www.company.young.news.entity

import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.utils.ShareEntity

/** An article as its page shows it: title, source and time, the HTML body, and what to share. */
data class NewsDetailsEntity(
    val contentid: Int? = null,
    val channelId: Int? = null,
    val title: String? = null,
    val source: String? = null,
    val publishTime: String? = null,
    val content: String? = null,
    val videoUrl: String? = null,
    val commentNum: Int? = null,
    val shareUrl: String? = null,
    val shareImg: String? = null,
    /** 1 when the reader has it in their collection. */
    val iscollect: Int? = null,
    val diggNum: Int? = null
) {
    /**
     * The share content is the article's source, not its body. Title, link and picture pass
     * through unchanged, nulls included, so details without a shareUrl give a ShareEntity whose
     * webLink is null.
     */
    fun getShareEntity() = ShareEntity(title = title, content = source, webLink = shareUrl, shareImg = shareImg)
}

/** One comment under an article. */
data class CommentEntity(val id: Int? = null, val nickname: String? = null, val content: String? = null, val addtime: String? = null)

/** A page of comments as the server sends it. */
data class CommentListEntity(val commentsList: List<CommentEntity>? = null)

/** A special: its title and picture and its articles. */
data class SpecialEntity(
    val title: String? = null,
    val thumb: String? = null,
    val list: List<NewsEntity>? = null,
    val topicImageUrl: String? = null,
    val summary: String? = null,
    /** The special's sub columns; one picked narrows the list. */
    val classfiyList: List<com.pellavia.comm.entity.ColumnEntity>? = null,
    val shareEntity: ShareEntity? = null,
    val diggEntity: com.pellavia.comm.entity.DiggEntity? = null
)

/** A picture set: its title and pictures. */
data class AtlasEntity(val title: String? = null, val pics: List<String>? = null)

/** A poster of the city-poster search and collection. */
data class PosterEntity(val id: Int? = null, val title: String? = null, val thumb: String? = null, var iscollect: Int? = null)

/** The video area of a column: its title and videos. */
data class VideoPageEntity(val title: String? = null, val list: List<NewsEntity>? = null)

/** A leader of the leaders list: name, office and photo. */
data class LeaderEntity(val id: Int? = null, val name: String? = null, val job: String? = null, val thumb: String? = null)

/**
 * A self-media account of the account pages (their model PartyNumberViewModel and their TheRouter
 * injectors); the pages are not in the app.
 */
class HeaderEntity
