/*
 * Holds one reply with its author, the answered user and its likes and pictures. It also carries
 * the quality marks and, in replyPage, a first page of the replies under it.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A reply (comment) on a forum post, or a reply to a reply. */
class ReplyData : Serializable {
    var id: String? = null
    /** The reply this one answers (null for a reply to the post itself). */
    var replyId: String? = null
    var content: String? = null
    var location: String? = null
    var time: String? = null
    var simpleUser: SimpleUserData? = null
    /** The user answered, for a reply to a reply. */
    var replyUser: SimpleUserData? = null
    /** 1: liked by the signed-in user. */
    @JvmField
    var isZan: Int? = null
    var zanCount: Long? = null
    var replyImages: MutableList<String>? = null
    /** 1: chosen as a quality reply. */
    @JvmField
    var isQuality: Int? = null
    var qualityScore: Int? = null
    var qualityExp: Int? = null
    /** Whether the author may be tipped with points. */
    var sendScoreStatus: Boolean? = null
    var postListQuoteVO: PostListQuoteVO? = null
    /** The first replies under this one. */
    var replyPage: ReplyPage? = null

    /**
     * True only for a positive score; a null or zero score counts as none.
     */
    fun hasIntegral(): Boolean = (qualityScore ?: 0) > 0

    /**
     * The same rule for experience: null, zero or negative gives false.
     */
    fun hasExperience(): Boolean = (qualityExp ?: 0) > 0
}
