/*
 * headerId is a plain Java field through @JvmField and reads 0 until it is set.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * An account's news list, for the values its TheRouter injector
 * (HeaderNewsListFragment__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class HeaderNewsListFragment {
    @JvmField
    var headerId: Int = 0
}
