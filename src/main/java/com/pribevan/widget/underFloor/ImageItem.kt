/*
 * TitleBgBean and FloatItemBean implement it, each mapping its own fields onto these three
 * members.
 */
package com.pribevan.widget.underFloor

/** A picture of the under-floor pagers: its address, the link a tap opens, and whether that link needs a signed-in user. */
interface ImageItem {
    val imageUrl: String?
    val jumpUrl: String?
    fun needLogin(): Boolean?
}
