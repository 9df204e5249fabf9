package com.pribevan.mvp.bean

import java.io.Serializable

/** What a statistics event is about: the content, its channel and link, where it sat in a list and how long it was viewed. */
data class KafkaProperties(
    var contentId: String? = null,
    var objectId: String? = null,
    var channelId: String? = null,
    var url: String? = null,
    var source: String? = null,
    var position: Int? = null,
    var duration: Long? = null,
    var searchKeyword: String? = null
) : Serializable
