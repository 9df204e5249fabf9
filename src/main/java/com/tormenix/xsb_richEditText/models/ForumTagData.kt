package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/** A tag a post can carry within its circle. */
class ForumTagData : Serializable {
    var id: String? = null
    var title: String? = null
    /** Chosen in the tag lists. */
    var isSelect: Boolean = false
}
