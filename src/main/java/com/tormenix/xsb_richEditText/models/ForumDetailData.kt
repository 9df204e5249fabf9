/*
 * Carries a forum post as received and shown by the post pages, and also offers it to an audio
 * player through IPlayerBean. Most fields are plain nullable values. The like state and count stay
 * in step through the zan property, and zanNum gives the count as text for titles such as the
 * likers tab.
 */
package com.tormenix.xsb_richEditText.models

import cn.torvavel.news.listen.IPlayerBean
import java.io.Serializable

/** A forum post as its pages show it. */
class ForumDetailData : Serializable, IPlayerBean {
    @JvmField
    var id: String? = null
    var title: String? = null
    /** 0 text/image, other values other kinds of post. */
    var postType: Int? = null
    var linkUrl: String? = null
    var linkPic: String? = null
    var channelArticleUrl: String? = null
    /** 1: posted by a reporter. */
    @JvmField
    var isReporter: Int? = null
    /** 1: replies may carry pictures. */
    var allowReplyImg: Int? = null
    /** Publish time as shown, and how often it was viewed. */
    var viewTime: String? = null
    var viewCount: String? = null
    /** The address shared for the post, and its cover picture. */
    var shareLinkUrl: String? = null
    var pic: String? = null
    /** The page the post stands for (a voice post's article). */
    var url: String? = null
    /** A voice post's audio. */
    var audioUrl: String? = null
    /** A video post's video (postType 3). */
    var videoUrl: String? = null
    /** The tags the post was given in its circle. */
    var labelListVOS: List<ForumTagData>? = null

    /** The body (HTML) and the script and style the page loads with it. */
    var content: String? = null
    var contentJsUrl: String? = null
    var contentCssUrl: String? = null
    var relatedTopicList: List<com.tormenix.xsb_richEditText.widget.ForumTopicBean>? = null
    var location: String? = null
    var ipArea: String? = null
    var commentNum: String? = null
    var apiSimpleUserVO: SimpleUserData? = null
    /** 1: the signed-in user likes the post; the number of likes. */
    @JvmField
    var isZan: Int? = null
    /**
     * A Long counter that the zan setter moves; zanNum renders it as text.
     */
    var zanNumCount: Long = 0
    /** Setting the user's like moves the count with it. */
    var zan: Int?
        @JvmName("getZanState") get() = isZan
        /**
         * Java sees this property as getZanState and setZanState.
         */
        @JvmName("setZanState") set(value) {
            // Only a change moves the count. Going from 0 to 1 adds one, going from 1 to 0 takes
            // one away, and setting the same value again leaves it. For example, 5 likes plus a
            // change from 0 to 1 gives 6.
            if (value != isZan) zanNumCount += if (value == 1) 1 else -1
            isZan = value
        }
    val zanNum: String get() = zanNumCount.toString()
    /** 0 waiting, 1 passed, 2 under review, 5 refused (with auditRemark); deleted 1: removed. */
    var auditStatus: Int? = null
    var auditRemark: String? = null
    var deleted: Int? = null
    var recommendHotTag: Int? = null
    var reporterPostName: String? = null
    /** true: readers may give the author points. */
    var sendScoreStatus: Boolean? = null
    @JvmField
    var isShowSubjectName: Int? = null
    var subjectName: String? = null
    var subjectLinkUrl: String? = null
    var subjectDetailVO: ForumSubjectData? = null

    /** The poster's name and picture as the post's pages show them (the review screen too). */
    fun getCreatorUserName(isVerified: Boolean): String? = apiSimpleUserVO?.nickname

    /**
     * Both creator getters read apiSimpleUserVO and return null when it is absent.
     */
    fun getCreatorHeader(isVerified: Boolean): String? = apiSimpleUserVO?.headimgurl

    /**
     * The IPlayerBean view of the post: audio from audioUrl, title as the list title, and pic as
     * the picture.
     */
    override fun getId(): String? = id

    override fun getAudio_url(): String? = audioUrl

    override fun getList_title(): String? = title

    override fun urlByIndex(): String? = pic
}
