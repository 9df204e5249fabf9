/*
 * Fetches one page of the 24-hour list, ten items per page.
 */
package com.pellavia.www.company.young.news.ui.vm

suspend fun NewsViewModel.getHours24List(page: Int) = mutableMapOf(
    "page" to page.toString(),
    "pageSize" to 10.toString()
).let {
    mApi.getHours24List(it).data!!
}
