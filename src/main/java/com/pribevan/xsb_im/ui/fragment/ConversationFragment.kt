/*
 * Shows the signed-in IM user's conversations as text lines in one TextView. The view is returned
 * at once, and the text is filled in later by a single IM SDK callback. On failure, that callback
 * writes an error line holding the SDK's description.
 */
package com.pribevan.xsb_im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pribevan.xsb_im.R
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * The signed-in IM user's conversations, newest first, from the IM SDK.
 */
class ConversationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_im_conversation, container, false)
        val list = view.findViewById<TextView>(R.id.tv_conversations)
        // Asks for one page starting at sequence 0 with at most 100 conversations; no further page
        // is requested.
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                val items = result?.conversationList.orEmpty()
                // Each line is the conversation's display name, or its ID when the name is null; a
                // null or empty result shows the empty-list text.
                list.text = if (items.isEmpty()) "暂无会话" else items.joinToString("\n") { it.showName ?: it.conversationID }
            }

            override fun onError(code: Int, desc: String?) {
                list.text = "会话加载失败：$desc"
            }
        })
        return view
    }
}
