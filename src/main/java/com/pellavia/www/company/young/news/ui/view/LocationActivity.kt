/*
 * modelId stays null until the injector writes it; @JvmField leaves it without accessors.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * The city switch, for the values its TheRouter injector (LocationActivity__TheRouter__Autowired)
 * sets; the page itself is not in the app.
 */
class LocationActivity {
    @JvmField
    var modelId: String? = null
}
