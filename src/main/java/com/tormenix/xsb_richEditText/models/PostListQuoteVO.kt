package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** The post a reply belongs to, as far as a reply shows it. */
class PostListQuoteVO(
    var channelArticleUrl: String? = null,
    var id: String? = null,
    var linkPic: String? = null,
    var linkUrl: String? = null,
    var postType: Int = 0,
    var title: String? = null,
) : Serializable {
    /** 1: posted by a reporter. */
    var isReporter: Int? = null
    var url: String? = null
    val analyticsTitle: String?
        get() = title
}
