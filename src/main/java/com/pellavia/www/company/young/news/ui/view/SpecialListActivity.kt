/*
 * A bare holder of one injected value, columnId, which stays 0 when nothing sets it.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * The specials list page, for the values its TheRouter injector
 * (SpecialListActivity__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class SpecialListActivity {
    @JvmField
    var columnId: Int = 0
}
