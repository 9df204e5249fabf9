/*
 * Returns null instead of throwing when the user, the icon list or the index is missing, such as
 * index 3 of a two-icon list.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditText.models.SimpleUserData

/** The URL of a user's index-th certification icon. */
class AuthIconsCallback(private val user: SimpleUserData?) : (Int) -> String? {
    override fun invoke(index: Int): String? = user?.authenticationIcons?.getOrNull(index)
}
