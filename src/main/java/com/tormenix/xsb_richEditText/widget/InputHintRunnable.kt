/*
 * Shows or refreshes the editor's topic suggestion popup with the given list. A new popup is
 * created only when none exists and the keyboard is up, and decorView must then be non-null. In
 * all other cases the existing popup, if there is one, gets the list.
 */
package com.tormenix.xsb_richEditText.widget

class InputHintRunnable(
    private val editor: ForumTopicEditor,
    private val array: MutableList<ForumTopicBean>
) : Runnable {
    override fun run() {
        //键盘已经拉出
        if (editor.inputHintPopupWindow == null && editor.keyboardHeight > 0) {
            editor.inputHintPopupWindow = ForumInputHintPopupWindow.showForumInputHintPopupWindow(
                editor.isEnableCreateNewTopic,
                editor.decorView!!, editor.keyboardHeight,
                editor.context, ForumTopicInputHintListener(editor)
            )
            // The listener is told that the popup appeared before the first list is handed to it.
            editor.forumTopicEditorListener?.onShowInputHintPop(true)
            editor.inputHintPopupWindow?.onUpdateInput(array)
        } else editor.inputHintPopupWindow?.onUpdateInput(array)
    }
}
