/*
 * Builds a TextView text of clickable "#topicName" entries separated by two spaces, each opening
 * its topic's link, and hides the view when there are no topics. An optional leading text is kept
 * unclickable. getPlaceText makes a run of spaces wide enough to cover a given pixel width, so the
 * topics can start after a blank gap.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.pribevan.mvp.utils.JumpUtils
import kotlin.math.ceil

fun addTopicText(textView: TextView, datas: List<ForumTopicBean>?, startPlaceText: String? = null) {
    // A null or empty list hides the view and leaves its text unchanged.
    textView.visibility = if (datas.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (datas.isNullOrEmpty()) {
        return
    }
    // LinkMovementMethod is needed so that taps reach the ClickableSpans.
    textView.movementMethod = LinkMovementMethod.getInstance()
    val spanString = SpannableStringBuilder(startPlaceText ?: "")
    datas.forEachIndexed { index, data ->
        spanString.append(if (startPlaceText.isNullOrEmpty() && index == 0) "" else "  ")
        // The span starts after the separator, so the spaces are not clickable.
        val spanTextStart = spanString.length
        spanString.append("#${data.topicName}")
        val spanTextEnd = spanString.length
        //设置点击事件监听
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                jumpToTopicDetail(textView.context, datas[index])
            }

            override fun updateDrawState(ds: TextPaint) {
                // Links keep the text colour's default look, without an underline.
                ds.isUnderlineText = false
            }
        }, spanTextStart, spanTextEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    textView.text = spanString

}

fun jumpToTopicDetail(context: Context?, topicBean: ForumTopicBean?) {
    JumpUtils.activityJump(context, topicBean?.link)
}

fun getPlaceText(measuredWidth: Int, rtvTopicText: TextView): String {
    var startPlaceText = ""
    // 计算空格个数，单个空格的宽度
    val spaceCount = ceil((measuredWidth * 1.0f / rtvTopicText.paint.measureText(" ")).toDouble()).toInt()
    for (i in 0..spaceCount) {
        startPlaceText = "$startPlaceText "
    }
    return startPlaceText
}

/** The post's topics in one line of "#name" links, each opening its topic; hidden without topics. */
class ForumDetailTopicListLayout @JvmOverloads constructor(
    context: Context, attributeSet: android.util.AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(context, attributeSet) {
    fun setTopicList(list: List<ForumTopicBean>?) = addTopicText(this, list)
}
