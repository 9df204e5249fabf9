/*
 * Fetches one page of comments for a content id, ten per page, and returns only the comment list.
 */
package com.pellavia.www.company.young.news.ui.vm

suspend fun NewsViewModel.getComment(id: Int, page: Int) = mutableMapOf(
    "contentid" to id.toString(),
    "page" to page.toString(),
    "pageSize" to 10.toString()
).let { mApi.getComment(it).data?.commentsList!! }
