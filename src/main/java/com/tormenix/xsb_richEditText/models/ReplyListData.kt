/*
 * Holds one page of replies. The comment callback reads total as the comment count and records for
 * the list.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** One page of replies. */
class ReplyListData : Serializable {
    var records: MutableList<ReplyData>? = null
    var total: Int = 0
    var current: Int = 0
    var size: Int = 0
}
