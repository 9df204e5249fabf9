/*
 * When run, attaches the editor's textWatcher to its edit text.
 */
package com.tormenix.xsb_richEditText.widget

/**
 * 为输入框注册文本监听器
 */
class TextWatcherAttachRunnable(private val editor: ForumTopicEditor) : Runnable {
    override fun run() {
        editor.mBinding.editText.addTextChangedListener( editor.textWatcher)
    }
}
