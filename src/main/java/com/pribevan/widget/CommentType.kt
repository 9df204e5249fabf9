/*
 * Declares the two orders as bare constants, LATEST first, with no fields or behaviour.
 */
package com.pribevan.widget

/** Which comments a list shows: the newest first, or the most liked first. */
enum class CommentType {
    LATEST, HOT
}
