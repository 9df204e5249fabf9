/*
 * Three callbacks from the publish screen's circle and topic row: circles were removed, topic
 * input was turned on or off, and a topic was chosen.
 */
package com.tormenix.xsb_richEditText.widget

/** What the editors' circle and topic row tells its screen. */
interface ForumPublishMiddleViewCallback {
    fun onDeleteCircles()

    fun onEnableInputTopic(enabled: Boolean)

    fun onSelectTopic(forumTopicBean: ForumTopicBean)
}
