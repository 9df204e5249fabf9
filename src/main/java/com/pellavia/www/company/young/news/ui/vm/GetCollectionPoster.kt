/*
 * Fetches one page of collected posters, with type fixed at "4" and ten items per page.
 */
package com.pellavia.www.company.young.news.ui.vm

suspend fun NewsViewModel.getCollectionPoster(page: Int) = mutableMapOf(
    "type" to "4",
    "page" to page.toString(),
    "pageSize" to 10.toString()
).let {
    mApi.getCollectionPoster(it).data!!
}
