/*
 * Holds one vote or PK, which pages pass around as Serializable in intents and arguments. It also
 * holds the default-vote reply, whose vote is null in the empty fallback that getVoteGetDefault
 * returns.
 */
package com.tormenix.forum_activity_component.data

import java.io.Serializable

/** A vote or PK attached to a post, as edited and as the server stores it. */
class ForumActivityComponentDetailData : Serializable {
    var id: String? = null
    /** Constant.ForumComponentType number. */
    var type: Int = 0
    var app_id: String? = null
    var title: String? = null
    var questions: MutableList<ForumVoteQuestionData>? = null
}

/** The server's default set-up of a new vote. */
class ForumVoteDefaultData : Serializable {
    var vote: ForumActivityComponentDetailData? = null
}
