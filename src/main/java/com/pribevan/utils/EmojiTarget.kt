/*
 * A Glide target for one emoji. When the drawable arrives it is sized to a square and spliced into
 * the edit text as an image span.
 */
package com.pribevan.utils

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.EditText
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 表情图片加载完成后，以 [表情名] 为文字、图片为 ImageSpan 插入输入框光标处
 */
class EmojiTarget(
    private val emojiSize: Int,
    private val emojiPath: String,
    private val name: String,
    private val editText: EditText
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        resource.setBounds(0, 0, emojiSize, emojiSize)
        val text = "[$name]"
        val span = SpannableString(text)
        span.setSpan(ImageSpan(resource, text), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With no cursor, selectionStart is -1, so it becomes 0 and the emoji goes at the start; a
        // selected range is replaced by the emoji.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(start)
        editText.text.replace(start, end, span)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
