package com.tormenix.xsb_richEditText.fragment

import androidx.fragment.app.Fragment
import com.tormenix.xsb_richEditText.models.ForumDetailData

/**
 * Base of the fragments that show a forum post in its detail screen. Here only what its callers use:
 * the post it shows (whose reporter flag the comment list reads).
 */
abstract class BaseForumDetailFragment : Fragment() {
    var forumDetailData: ForumDetailData? = null
}
