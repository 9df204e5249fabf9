/*
 * Serializable throughout, Poster included, so a whole share can be passed as an Intent extra.
 * Every field may be null, banners too, so readers must check.
 */
package com.melnefen.jxttn.attendance.bean.share

import java.io.Serializable

/**
 * What a DJH page shares: the item (news_id) and its channel, its link, title, logo, description
 * and poster (its pictures: the first is the card shared as a picture).
 */
class SharedBean : Serializable {
    var news_id: String? = null
    var channel_id: String? = null
    var link: String? = null
    var title: String? = null
    var logo: String? = null
    var description: String? = null
    var poster: Poster? = null

    class Poster : Serializable {
        val banners: List<String>? = null
    }
}
