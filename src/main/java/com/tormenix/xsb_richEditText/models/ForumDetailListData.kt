/*
 * Holds one page of posts with the server's total. The video tab reads only records.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** One page of posts. */
class ForumDetailListData : Serializable {
    var records: MutableList<ForumDetailData>? = null
    var total: Int = 0
}
