package com.pellavia.comm.entity

import com.pellavia.comm.utils.ShareEntity

/** One item of a news list: an article, a special (type 2), an atlas (type 3) or a video. */
data class NewsEntity(
    val contentid: Int? = null,
    val channelId: Int? = null,
    val title: String? = null,
    val tagTitle: String? = null,
    val type: Int? = null,
    val link: String? = null,
    val titlePics: List<String>? = null,
    val picNum: Int? = null,
    val allmedia: String? = null,
    val subCategory: Int? = null,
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
    val showtype: Int? = null
) {
    fun getShareEntity() = ShareEntity(title = title, content = tips, webLink = shareUrl, shareImg = shareImg)

    fun getDiggEntity() = DiggEntity(diggType, diggNum, isDigg ?: 0)
}

/** A played video, reported for its column and content. */
data class VideoStatistics(val columnid: Int? = null, val contentid: Int? = null)
