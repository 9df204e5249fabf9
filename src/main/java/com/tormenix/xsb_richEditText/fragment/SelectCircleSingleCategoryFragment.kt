/*
 * Narrows the circle list by overriding categories, keeping only the category the hosting
 * SelectCirclesActivity names.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditText.activities.SelectCirclesActivity
import com.tormenix.xsb_richEditText.models.ForumCategoryData

/** The circles of the one category the page was opened for (all of them when it names none). */
class SelectCircleSingleCategoryFragment : SelectCircleNormalFragment() {
    override fun categories(all: List<ForumCategoryData>): List<ForumCategoryData> {
        val id = (activity as? SelectCirclesActivity)?.categoryId
        // An id that matches no category leaves no rows, so the page shows its empty message.
        return if (id.isNullOrEmpty()) all else all.filter { it.id == id }
    }
}
