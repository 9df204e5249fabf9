/*
 * Keeps the shared app id and the type numbers stored in data: vote 1, PK 2.
 */
package com.tormenix.forum_activity_component

/** Settings shared by the activity components (vote, PK) of a post. */
object Constant {
    /** The app id of the component being edited, as the server issued it. */
    var app_id: String? = null

    enum class ForumComponentType(val number: Int) {
        VOTE(1),
        PK(2),
    }
}
