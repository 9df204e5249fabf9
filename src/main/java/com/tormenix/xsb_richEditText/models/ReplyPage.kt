package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A page of the replies under a reply. */
class ReplyPage(
    var total: Int = 0,
    var size: Int = 0,
    var records: MutableList<ReplyData>? = null,
    var searchCount: Boolean = true,
    var current: Int = 1,
    var pages: Int = 1,
) : Serializable
