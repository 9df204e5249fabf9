/*
 * isMessage starts at 0, and messageContent stays null unless set.
 */
package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** Moving posts to another circle: the posts, the circle, and whether (and what) to tell the author. */
class ForumTransferRequest : Serializable {
    var ids: String? = null
    var subjectId: String? = null
    var isMessage: Int = 0
    var messageContent: String? = null
}
