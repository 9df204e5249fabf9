/*
 * A single reply is named by its id alone, with no comma.
 */
package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** Deleting replies: their ids, comma separated. */
class DelReplyRequest : Serializable {
    var ids: String? = null
}
