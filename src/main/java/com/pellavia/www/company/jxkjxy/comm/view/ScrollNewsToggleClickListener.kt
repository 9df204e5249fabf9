/*
 * Throttled click handler that reads commentNumTv's label, tells the web bridge through
 * callScrollNews which of two positions to scroll to, then flips the label so that successive
 * clicks alternate.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.www.company.young.R

/** 在评论与正文之间切换滚动位置 */
class ScrollNewsToggleClickListener  constructor(
    private val clickedView: View,
    private val interval: Long,
    private val activity: NewsDetailsNoPermissionActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (current - getLastClickTime(clickedView) > interval || clickedView is Checkable) {
            setLastClickTime(clickedView, current)

            clickedView as LinearLayout
            val currentText = activity.binding.commentNumTv.text.toString()
            // Example: the label equals the comment string, so callScrollNews gets "1" and the
            // label becomes the text string; the next click sees text, sends "2" and restores
            // comment. Any other label also sends "2".
            val isComment = TextUtils.equals(currentText, activity.getString(R.string.comment))
            activity.mWebProxy.androidInterface.callScrollNews(if (isComment) "1" else "2")
            activity.binding.commentNumTv.text = if (isComment) {
                activity.getString(R.string.text)
            } else {
                activity.getString(R.string.comment)
            }

        }
    }

}
