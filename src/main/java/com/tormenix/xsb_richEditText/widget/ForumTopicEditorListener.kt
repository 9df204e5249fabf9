package com.tormenix.xsb_richEditText.widget

/** What the topic editor tells its screen. */
interface ForumTopicEditorListener {
    fun onEditTextFocus(b: Boolean)

    fun onTextWatcher(str: String?)

    fun onShowInputHintPop(b: Boolean)
}
