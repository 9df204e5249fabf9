/*
 * Feeds a paged list request into a BRVAH adapter: setPageData handles only page 1, and finishMore
 * passes a state's data along as a list.
 */
package com.pellavia.comm

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list request's page on the adapter: page 1 replaces the list and [onFirstPage] runs (the
 * content is shown); later pages are appended by finishMore when the request reports success.
 */
fun <T> BaseQuickAdapter<T, *>.setPageData(page: Int, list: List<T>, onFirstPage: () -> Unit) {
    // Pages after 1 change nothing here.
    if (page == 1) {
        setList(list)
        onFirstPage()
    }
}

/** finishMore with a request state's data (a list, or nothing). */
fun <T> BaseQuickAdapter<T, *>.finishMore(data: Any?) = finishMore(data as? List<*>)
