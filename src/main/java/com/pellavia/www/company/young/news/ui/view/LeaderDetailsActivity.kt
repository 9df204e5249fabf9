/*
 * leaderId is a plain Java field through @JvmField and reads 0 until the injector sets it.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * A leader's detail page, for the values its TheRouter injector
 * (LeaderDetailsActivity__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class LeaderDetailsActivity {
    @JvmField
    var leaderId: Int = 0
}
