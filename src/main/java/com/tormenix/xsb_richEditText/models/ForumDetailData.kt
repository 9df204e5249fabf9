package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A forum post as its pages show it. */
class ForumDetailData : Serializable {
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
}
