/*
 * A serializable topic record, so it can travel in an intent or bundle; every field may be null,
 * ForumTopicEditor keys topics by topicName, and it reads id when it builds the chosen topics'
 * ids.
 */
package com.tormenix.xsb_richEditText.widget

import java.io.Serializable

/** A #topic# a post can name: its title, introduction and page. */
class ForumTopicBean : Serializable {
    var id: String? = null
    var topicName: String? = null
    var topicDetail: String? = null
    /** Route of the topic's page. */
    var link: String? = null
    /** How many posts discuss it, as shown. */
    var totalPostCountText: String? = null
    /** Whether the topic carries a label; labelImg is the label's image. */
    var topicIcon: String? = null
    var labelImg: String? = null
}
