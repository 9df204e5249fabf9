/*
 * Holds one category's id and name and the circles listed under it. A null subjects list
 * contributes no selection rows.
 */
package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A group of circles (an area or a theme). */
class ForumCategoryData : Serializable {
    var id: String? = null
    var name: String? = null
    var subjects: MutableList<ForumSubjectData>? = null
}
