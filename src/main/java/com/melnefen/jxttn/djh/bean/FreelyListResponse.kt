package com.melnefen.jxttn.djh.bean

/**
 * A DJH topic of the topic list: its reads (view) and its posts (partake).
 */
data class FreelyListResponse(
    var id: Int = 0,
    var face: String? = null,
    var title: String? = null,
    var partake: Int? = 0,
    var remark: String? = null,
    var view: Int? = 0,
    var intime: Long? = 0L,
    var uptime: Long? = 0L
)
