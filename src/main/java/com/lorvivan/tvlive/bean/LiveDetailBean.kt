/*
 * A plain holder the live lists are read into. Every field defaults to null or 0, so a channel
 * without a link or an activityId carries null there.
 */
package com.lorvivan.tvlive.bean

/**
 * One TV channel or radio station of the live lists (live/tv_list, live/broadcast_list): its
 * stream link, or an activityId whose play address the server issues, and its share data.
 */
class LiveDetailBean {
    var id: Int = 0
    var name: String? = null
    var pic: String? = null
    var link: String? = null
    var activityId: String? = null
    var shareTitle: String? = null
    var shareSummary: String? = null
    var share_link: String? = null
}
