/*
 * Holds a user as nested in posts, replies and like lists. It covers identity, the profile route,
 * follow counts and follow state, and the icons shown after the name.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A forum user as posts, replies and like lists carry it. */
class SimpleUserData : Serializable {
    var userId: String? = null
    var nickname: String? = null
    var headimgurl: String? = null
    /** Route of the user's home page. */
    var link: String? = null
    var focusCount: Long? = null
    var fanCount: Long? = null
    /** 1: the signed-in user follows this user. */
    @JvmField
    var isFocus: Int? = null
    /** Icon URLs of the user's certifications, shown after the name. */
    var authenticationIcons: MutableList<String>? = null
    /** Medal pictures shown after the name. */
    var medalImgUrls: MutableList<String>? = null
    /** The user's latest self-description, else the account's introduction. */
    var latestProfile: String? = null
    var accountIntro: String? = null
}
