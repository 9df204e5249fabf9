/*
 * NewsListAdapter takes one; only COLLECT adds the long-press removal to rows.
 */
package com.pellavia.www.company.young.news.ui.adapter

/** What a news list shows: a column's news, or the reader's collection. */
enum class ListType {
    NORMAL, COLLECT
}
