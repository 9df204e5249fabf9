/*
 * Watches its EditText for a topic being typed after a hash, filters a name-keyed map of known
 * topics into hint candidates, and posts them for the popup; a pick rewrites the typed fragment.
 * The map is filled from a topic list requested at construction and from picks.
 * getHasChooseTopicIds maps the hash names found in the text back to ids through that map.
 * ForumTopicInputHintListener carries the popup's choices back into completeTopic, while keyboard
 * height, creation permission and the screen listener are plain settings read from outside.
 */
package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.databinding.ForumTopicEditorBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.imp.SimpleTextWatcher

/**
 * The topics of a post, typed as "#name ": while a "#..." is being typed, the known topics that
 * match it (and the typed name itself, as a new topic) show in the hint popup above the keyboard;
 * picking one completes it. The chosen topics' ids come from the known topics by name.
 */
class ForumTopicEditor @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    val mBinding: ForumTopicEditorBinding = ForumTopicEditorBinding.inflate(LayoutInflater.from(context), this, true)
    var inputHintPopupWindow: ForumInputHintPopupWindow? = null
    private var mKeyboardHeight = 0
    val keyboardHeight: Int get() = mKeyboardHeight
    private var enableCreateNewTopic = true
    val isEnableCreateNewTopic: Boolean get() = enableCreateNewTopic
    private var listener: ForumTopicEditorListener? = null
    val forumTopicEditorListener: ForumTopicEditorListener? get() = listener
    /**
     * Null unless the view's context is an Activity itself.
     */
    val decorView: View? get() = (context as? Activity)?.window?.decorView

    /** Topics by name: the server's topics and those picked in the popup. */
    private val knownTopics = LinkedHashMap<String, ForumTopicBean>()

    val textWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The screen is told of every change first, even when no topic is being typed.
            listener?.onTextWatcher(s.toString())
            val typed = typingTopic()
            if (typed == null) {
                hideHintPopupWindow()
                return
            }
            // A bare "#" gives an empty name, which every topic name contains, so all known topics
            // are offered; "ab" offers only the names that contain "ab".
            val matches = knownTopics.values.filter { it.topicName?.contains(typed) == true }.toMutableList()
            // A non-empty name that no known topic equals is offered first, as a new topic without
            // an id: with "ab" typed and only "abc" known, the list is "ab", "abc".
            if (typed.isNotEmpty() && matches.none { it.topicName == typed }) {
                matches.add(0, ForumTopicBean().apply { topicName = typed })
            }
            // Posted rather than run at once, so the popup work runs on the UI thread after this
            // text change has finished.
            post(InputHintRunnable(this@ForumTopicEditor, matches))
        }
    }

    init {
        // Posted, so the runnable runs on the UI thread after construction rather than inside the
        // constructor.
        post(TextWatcherAttachRunnable(this))
        mBinding.editText.setOnFocusChangeListener { _, hasFocus -> listener?.onEditTextFocus(hasFocus) }
        // One topic list is requested per editor at construction, with request code 0; a failure
        // is ignored, and the map then holds only topics picked later.
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            @MvpNetResult
            fun onNetSuccess(data: ForumTopicBeanResponse?) {
                // Each record goes through remember, so nameless topics are skipped.
                data?.records?.forEach { remember(it) }
            }

            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {
            }
        }, NetApiInstance.netApi.publishForumTopicData, 0)
    }

    fun setEnableCreateNewTopic(enable: Boolean) {
        enableCreateNewTopic = enable
    }

    fun setKeyboardHeight(height: Int) {
        mKeyboardHeight = height
    }

    fun setForumTopicEditorListener(listener: ForumTopicEditorListener?) {
        this.listener = listener
    }

    private fun remember(topic: ForumTopicBean) {
        val name = topic.topicName
        // A name is stored or replaced only while its stored entry has no id. A server topic with
        // an id is never overwritten by an id-less pick, but a new topic's id-less entry gives way
        // to a topic of that name that has one. Null or empty names are never stored.
        if (!name.isNullOrEmpty() && (knownTopics[name]?.id.isNullOrEmpty())) knownTopics[name] = topic
    }

    /** The name typed after the last "#" before the cursor, while it is being typed; else null. */
    private fun typingTopic(): String? {
        val text = mBinding.editText.text ?: return null
        // A selection of -1 falls back to the end of the text; with a range selected, its start
        // serves as the cursor.
        val cursor = mBinding.editText.selectionStart.takeIf { it >= 0 } ?: text.length
        // The search runs backwards from the character before the cursor, so at cursor 0 it finds
        // nothing and null follows; for "hi #ab" with the cursor at 6, hash is 3 and typed is
        // "ab".
        val hash = text.lastIndexOf('#', cursor - 1)
        if (hash < 0) return null
        val typed = text.substring(hash + 1, cursor)
        // A space or a second hash means the cursor has left the topic: "#ab cd" with the cursor
        // at the end gives null, and the popup is hidden.
        return if (typed.any { it.isWhitespace() || it == '#' }) null else typed
    }

    /**
     * "#" starts a topic at the cursor (the popup offers the topics); a name adds "#name " there,
     * unless the text already holds it.
     */
    fun addFullTopic(name: String?) {
        if (name.isNullOrEmpty()) return
        val edit = mBinding.editText
        // With no valid selection the text goes to the end.
        val at = edit.selectionStart.takeIf { it >= 0 } ?: edit.length()
        if (name == "#") {
            edit.text.insert(at, "#")
            return
        }
        val topic = "#$name "
        // The check looks for "#name " with its trailing space anywhere in the text, so "#name" at
        // the very end, without a space, does not count as present.
        if (edit.text.contains(topic)) return
        edit.text.insert(at, topic)
    }

    /** The "#..." being typed becomes the picked [topic]. */
    fun completeTopic(topic: ForumTopicBean) {
        // Remembered first, so getHasChooseTopicIds can find its id later; a topic without an id
        // is stored but yields no id.
        remember(topic)
        val edit = mBinding.editText
        // When the cursor is no longer inside a "#..." fragment, nothing is replaced and the popup
        // is left as it is.
        val typed = typingTopic() ?: return
        val end = edit.selectionStart
        // The span from the hash to the cursor becomes the full tag: in "hi #ab" with the cursor
        // at 6 and topic "abc", range 3 to 6 becomes "#abc ", giving "hi #abc ".
        edit.text.replace(end - typed.length - 1, end, "#${topic.topicName} ")
        hideHintPopupWindow()
    }

    fun hideHintPopupWindow() {
        // Clearing the reference makes a repeated call do nothing.
        inputHintPopupWindow?.dismiss()
        inputHintPopupWindow = null
    }

    /** The ids of the known topics the text names, in order, comma separated. */
    fun getHasChooseTopicIds(): String? =
        Regex("#([^#\\s]+)").findAll(mBinding.editText.text ?: "")
            .mapNotNull { knownTopics[it.groupValues[1]]?.id?.takeIf { id -> id.isNotEmpty() } }
            .distinct().joinToString(",")
}

/** The hint popup's picks go to the editor; a new topic only when the server lets users create one. */
class ForumTopicInputHintListener(private val editor: ForumTopicEditor) : ForumInputHintPopupWindowInterface {
    override fun onSelectTopic(topic: ForumTopicBean) {
        editor.completeTopic(topic)
    }

    override fun onRequestAddNewTopic(topicName: String?) {
        // Nothing happens when the editor disallows creation or the name is empty; the new topic
        // carries only a name, so it adds no id.
        if (editor.isEnableCreateNewTopic && !topicName.isNullOrEmpty()) {
            editor.completeTopic(ForumTopicBean().apply { this.topicName = topicName })
        }
    }
}
