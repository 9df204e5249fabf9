/*
 * The topic hint popup's two calls to the editor: onSelectTopic gets a listed topic, and
 * onRequestAddNewTopic gets a typed name to be made a new topic.
 */
package com.tormenix.xsb_richEditText.widget

/** What the topic hint popup asks of the editor: a known topic was picked, or a new one is wanted. */
interface ForumInputHintPopupWindowInterface {
    fun onSelectTopic(topic: ForumTopicBean)

    fun onRequestAddNewTopic(topicName: String?)
}
