/*
 * All four fields are nullable strings, null when the response omits them.
 */
package com.pribevan.mvp.bean

/** An expert of the consultation portal's expert pool. */
class ZKZJBean {
    var id: String? = null
    var name: String? = null
    var duty: String? = null
    var photourl: String? = null
}
