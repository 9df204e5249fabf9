/*
 * The flag is 0 until the server sets it, and 0 is not the value that allows topic creation.
 */
package com.tormenix.xsb_richEditText.response

import java.io.Serializable

/** The editors' settings from the server: userCreateTopic 1 lets a user create a new topic. */
class PublishNewImageTextTypeResponse : Serializable {
    var userCreateTopic: Int = 0
}
