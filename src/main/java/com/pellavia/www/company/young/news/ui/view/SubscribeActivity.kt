/*
 * A bare holder of one injected value, modelId, which stays null when nothing sets it.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * The subscriptions page, for the values its TheRouter injector
 * (SubscribeActivity__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class SubscribeActivity {
    @JvmField
    var modelId: String? = null
}
