/*
 * Models the rows of news lists and the helpers that turn a row into share data and like data.
 * NewsEntity is Serializable, and so is every nested type it holds (ColumnEntity, NewsMediaEntity,
 * NewsImgTip), which Java serialization needs in order to write the whole item.
 */
package com.pellavia.comm.entity

import com.pellavia.comm.utils.ShareEntity

/** One item of a news list: an article, a special (type 2), an atlas (type 3) or a video. */
data class NewsEntity(
    val contentid: Int? = null,
    val channelId: Int? = null,
    val title: String? = null,
    val tagTitle: List<String>? = null,
    val type: Int? = null,
    val link: String? = null,
    val titlePics: List<String>? = null,
    val picNum: Int? = null,
    val allmedia: List<NewsMediaEntity>? = null,
    val subCategory: List<ColumnEntity>? = null,
    val videoUrl: String? = null,
    val videoTime: String? = null,
    val commentNum: Int? = null,
    val tips: String? = null,
    val publishTime: String? = null,
    val shareUrl: String? = null,
    val shareImg: String? = null,
    val diggType: Int? = null,
    val diggNum: Int? = null,
    val isDigg: Int? = null,
    /** How a list shows the item (a big video, a row of media...); unknown or none: the plain row. */
    val showtype: Int? = null,
    /** An ad slot in a banner rather than an article. */
    val showAd: Boolean = false,
    val imgTip: NewsImgTip? = null
) : java.io.Serializable {
    /**
     * This maps the row's fields into what a share sends: tips become the share text, and shareUrl
     * becomes the link.
     */
    fun getShareEntity() = ShareEntity(title = title, content = tips, webLink = shareUrl, shareImg = shareImg)

    /**
     * A missing isDigg becomes 0, so the returned entity reports not liked.
     */
    fun getDiggEntity() = DiggEntity(diggType, diggNum, isDigg ?: 0)
}

/** A played video, reported for its column and content. */
data class VideoStatistics(val columnid: Int? = null, val contentid: Int? = null)

/** One entry of a news row's media grid (an icon and title leading to content or a link). */
data class NewsMediaEntity(
    val id: Int? = null,
    val title: String? = null,
    val icon: String? = null,
    val type: Int? = null,
    val link: String? = null
) : java.io.Serializable

/** The small picture shown at a banner item's title. */
data class NewsImgTip(val titleImage: String? = null) : java.io.Serializable
