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

    override fun getId(): String? = id

    override fun getAudio_url(): String? = audioUrl

    override fun getList_title(): String? = title

    override fun urlByIndex(): String? = pic
}
