/*
 * Gives each tag row two callbacks, one for the row and one for its delete mark, each receiving
 * the tag and its adapter position.
 */
package com.tormenix.xsb_richEditText.adapters.viewholder

import com.tormenix.xsb_richEditText.models.ForumTagData

/** Taps on a tag row: choose it, or remove it from the chosen ones. */
interface ForumTagItemClickListener {
    fun onClickItem(item: ForumTagData, position: Int)

    fun onClickItemDelete(item: ForumTagData, position: Int)
}
