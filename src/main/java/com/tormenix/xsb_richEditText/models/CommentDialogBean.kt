package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** What the comment window replies to: the post, the reply and its user. */
class CommentDialogBean(
    val postId: String?,
    val replyId: String?,
    val relationReplyId: String?,
    val rePlayer: String?,
    val showCommentPic: Boolean = false,
) : Serializable
