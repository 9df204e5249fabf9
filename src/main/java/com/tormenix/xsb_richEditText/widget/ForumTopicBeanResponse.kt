/*
 * A serializable server answer holding a list of topics, one topic, or both; either may be null,
 * and ForumTopicEditor reads only records.
 */
package com.tormenix.xsb_richEditText.widget

import java.io.Serializable

/** Topics from the server: a page of them (records) or one topic (topicDetail). */
class ForumTopicBeanResponse : Serializable {
    var records: MutableList<ForumTopicBean>? = null
    var topicDetail: ForumTopicBean? = null
}
