/*
 * Builds blank questions and choices; a new question gets getSelectorMinCount blank choices, two
 * under the current limits, in a mutable ArrayList.
 */
package com.tormenix.forum_activity_component.data

/** A new empty question with the fewest choices a question may have. */
fun createNewQuestion(): ForumVoteQuestionData =
    ForumVoteQuestionData(null, ArrayList(List(com.tormenix.forum_activity_component.ext.getSelectorMinCount()) { createNewQuestionSelector() }))

fun createNewQuestionSelector(): ForumVoteQuestionSelectorData = ForumVoteQuestionSelectorData()
