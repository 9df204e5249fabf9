/*
 * id is kept as a string, and both fields default to null.
 */
package com.pribevan.mvp.bean

/** A hot topic of the consultation portal (shown as danmaku). */
class NewsWenJIQZRYBean {
    var id: String? = null
    var title: String? = null
}
