/*
 * Through @JvmField, info is a plain public Java field with no accessors, which the injector
 * writes directly.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.www.company.young.news.entity.HeaderEntity

/**
 * An account's detail page, for the values its TheRouter injector
 * (HeaderDetailsActivity__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class HeaderDetailsActivity {
    @JvmField
    var info: HeaderEntity? = null
}
