/*
 * Holds three nullable flags for channel, read count and author label display.
 */
package com.lorvivan.base.bean

data class ArticleDetailConfig(
    val channel: Boolean?,
    val read_num: Boolean?,
    val author_label: Boolean?,
) {
}
