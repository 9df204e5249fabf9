package com.pellavia.comm.entity

/** What a third-party sign-in (WeChat, QQ, Weibo) hands back: the platform's user id and profile. */
data class AuthLoginEntity(
    val type: String? = null,
    val openid: String? = null,
    val unionid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null
)
