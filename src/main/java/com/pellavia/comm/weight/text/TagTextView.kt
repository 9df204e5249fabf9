/*
 * Builds one spannable string in which every non-empty tag gets a padded, coloured badge followed
 * by a plain space, with the content after the last tag.
 */
package com.pellavia.comm.weight.text

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A title led by its tags, each tag marked in white on red before the text. */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setMultiTagAndContent(tags: List<String>, content: String?) {
        val text = SpannableStringBuilder()
        tags.filter { it.isNotEmpty() }.forEach { tag ->
            val start = text.length
            text.append(' ').append(tag).append(' ')
            text.setSpan(BackgroundColorSpan(Color.parseColor("#E53935")), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(Color.WHITE), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The spans are exclusive at both ends, so this separator stays unmarked. Tags Top and
            // Live with content Title give [ Top ], a space, [ Live ], a space, then Title. A null
            // content leaves only the tags.
            text.append(' ')
        }
        setText(text.append(content.orEmpty()))
    }
}
