/*
 * A model with mutable properties: id defaults to 0 and the others to null when not set.
 */
package com.pribevan.xsb_news_common.bean

/** An article the DJH account card recommends: its title, picture and account. */
class NewsDJHaoNewsBean {
    var id: Int = 0
    var title: String? = null
    var face: String? = null
    var user: NewsDJHaoUserBean? = null
}
