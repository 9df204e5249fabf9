/*
 * One plain public field, url, stays null until the injector sets it.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * The live page, for the values its TheRouter injector (LiveActivity__TheRouter__Autowired) sets;
 * the page itself is not in the app.
 */
class LiveActivity {
    @JvmField
    var url: String? = null
}
