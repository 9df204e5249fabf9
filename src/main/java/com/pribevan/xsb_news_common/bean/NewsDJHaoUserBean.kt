/*
 * ident is nullable, so an absent value stays null rather than becoming 0.
 */
package com.pribevan.xsb_news_common.bean

/** A DJH account the account card recommends: its logo, name and whether it is verified (ident 1). */
class NewsDJHaoUserBean {
    var id: Int = 0
    var name: String? = null
    var logo: String? = null
    var ident: Int? = null
}
