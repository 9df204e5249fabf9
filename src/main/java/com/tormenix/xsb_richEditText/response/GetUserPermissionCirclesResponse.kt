/*
 * Holds one circle's id and name as the server sends them. Either may be null.
 */
package com.tormenix.xsb_richEditText.response

import java.io.Serializable

/** A circle the signed-in user may move a post into. */
class GetUserPermissionCirclesResponse : Serializable {
    var subjectId: String? = null
    var subjectName: String? = null
}
