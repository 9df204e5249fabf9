/*
 * Holds one page of liking users with the total, the current page and the size. The liker list
 * uses total to decide whether more pages remain.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** One page of the users who liked a post. */
class ForumLikeListData : Serializable {
    var records: MutableList<SimpleUserData>? = null
    var total: Int = 0
    var current: Int = 0
    var size: Int = 0
}
