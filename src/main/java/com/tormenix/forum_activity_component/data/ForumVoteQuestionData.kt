package com.tormenix.forum_activity_component.data

import java.io.Serializable

/** One question of a vote and its choices (a PK has one question with two sides). */
class ForumVoteQuestionData(
    var title: String? = null,
    var options: MutableList<ForumVoteQuestionSelectorData>? = null,
) : Serializable

/** One choice of a vote question. */
class ForumVoteQuestionSelectorData(var name: String? = null) : Serializable

/** A new empty question with the fewest choices a question may have. */
fun createNewQuestion(): ForumVoteQuestionData =
    ForumVoteQuestionData(null, MutableList(com.tormenix.forum_activity_component.ext.getSelectorMinCount()) { createNewQuestionSelector() })

fun createNewQuestionSelector(): ForumVoteQuestionSelectorData = ForumVoteQuestionSelectorData()
