/*
 * NewsTitleSearchView treats a null hot_article_list like an empty one and shows no words.
 */
package com.pribevan.mvp.bean

/** The hot words of the title bar's search box (Api.getSearchHot). */
class HotWordResponse {
    var hot_article_list: List<HotWordBean>? = null
}
