/*
 * Returns fixed limits; createNewQuestion reads getSelectorMinCount to size each new question's
 * choice list.
 */
package com.tormenix.forum_activity_component.ext

/** A vote has 1 to 5 questions, each with 2 to 10 choices. */
fun getQuestionMaxCount(): Int = 5

fun getQuestionMinCount(): Int = 1

fun getSelectorMaxCount(): Int = 10

fun getSelectorMinCount(): Int = 2
