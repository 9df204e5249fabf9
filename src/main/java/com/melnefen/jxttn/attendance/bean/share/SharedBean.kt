package com.melnefen.jxttn.attendance.bean.share

/** What a DJH page shares: the item (news_id), its link, title, logo, description and poster. */
class SharedBean {
    var news_id: String? = null
    var link: String? = null
    var title: String? = null
    var logo: String? = null
    var description: String? = null
    var poster: String? = null
}
