/*
 * Callbacks from ForumTopicEditor to its screen: focus changes, every text change, and the hint
 * popup showing or hiding.
 */
package com.tormenix.xsb_richEditText.widget

/** What the topic editor tells its screen. */
interface ForumTopicEditorListener {
    fun onEditTextFocus(hasFocus: Boolean)

    fun onTextWatcher(text: String?)

    fun onShowInputHintPop(show: Boolean)
}
