/*
 * Holds a circle. Selection rows show its name and description and pass its id to the tag dialog.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A circle (subject) posts are published in. */
class ForumSubjectData : Serializable {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var icon: String? = null
    var categoryId: String? = null
    /** the circle's page. */
    var linkUrl: String? = null
}
