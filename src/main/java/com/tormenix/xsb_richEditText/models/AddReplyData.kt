/*
 * Holds the reply the server returns after a reply is added, in replyCommentVO.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** The answer to a posted reply: the reply as stored. */
class AddReplyData : Serializable {
    var replyCommentVO: ReplyData? = null
}
