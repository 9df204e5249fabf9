package com.pellavia.www.company.young.mine.entity

/** A push the reader was sent: its title, text and time. */
data class PushMsgEntity(val id: Int = 0, val title: String? = null, val content: String? = null, val time: String? = null)

/** A comment of the reader's: the article it is on, the comment and its time. */
data class CommentMsgEntity(val id: Int = 0, val title: String? = null, val content: String? = null, val time: String? = null)

/** A reply to one of the reader's comments: who replied, the reply, the article and the time. */
data class ReplyMsgEntity(
    val id: Int = 0, val nickname: String? = null, val content: String? = null,
    val title: String? = null, val time: String? = null
)

/** A system notice to the reader. */
data class SystemMsgEntity(val id: Int = 0, val title: String? = null, val content: String? = null, val time: String? = null)
