/*
 * Four public fields, plain Java fields through @JvmField, hold the channel, type, title and model
 * id that the injector sets.
 */
package com.pellavia.www.company.young.news.ui.view

/**
 * A column's news list page, for the values its TheRouter injector
 * (NewsListActivity__TheRouter__Autowired) sets; the page itself is not in the app.
 */
class NewsListActivity {
    @JvmField
    var channelId: Int = 0

    @JvmField
    var type: Int = 0

    @JvmField
    var title: String? = null

    @JvmField
    var modelId: String? = null
}
