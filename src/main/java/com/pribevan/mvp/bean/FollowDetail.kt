package com.pribevan.mvp.bean

/**
 * A user the signed-in user (or another user) follows, as the DJH server lists it; also what
 * FollowUtils.follow(bean) adds to the local follow list.
 */
data class FollowDetail(
    var id: Int? = null,
    var face: String? = null,
    var nick: String? = null,
    var ident: Int? = null,
    var autograph: String? = null,
    var remark: String? = null,
    var cover: String? = null,
    var isFollow: Boolean = false
)
