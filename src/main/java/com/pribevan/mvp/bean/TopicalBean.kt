/*
 * id and name stay null when the server leaves them out.
 */
package com.pribevan.mvp.bean

/**
 * A DJH topic the signed-in user follows (Api.getFreelyFollowList).
 */
class TopicalBean {
    var id: Int? = null
    var name: String? = null
}
