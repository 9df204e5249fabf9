/*
 * Bolds a channel strip's selected tab according to the list response.
 */
package com.pribevan.xsb_news.fragment

import com.pribevan.view.tablayout.ViewPagerTabLayout
import com.pribevan.xsb_news.response.NewsListResponse

/** Styles a channel's second-level tab strip from what the server says about the channel. */
class NewsTabHelper {
    companion object {
        /** The selected tab's text is bold when the channel's sub_style is 1 (bold). */
        fun setTabStyle(tabLayout: ViewPagerTabLayout?, response: NewsListResponse?) {
            // The navigation entry's sub_style takes precedence over the channel's. With neither,
            // or with a null response, style is 0 and bold is off.
            val style = response?.c_app_nav?.sub_style ?: response?.channel?.sub_style ?: 0
            tabLayout?.setTextSelectBold(style == 1)
        }
    }
}
