/*
 * Fetches one page of collected news of the given type, ten items per page, and returns the
 * response data.
 */
package com.pellavia.www.company.young.news.ui.vm

suspend fun NewsViewModel.getCollectionNews(type: Int, page: Int) = mutableMapOf(
    "type" to type.toString(),
    "page" to page.toString(),
    "pageSize" to 10.toString()
).let {
    // A response with null data ends in a NullPointerException at this call.
    mApi.getCollectionNews(it).data!!
}
