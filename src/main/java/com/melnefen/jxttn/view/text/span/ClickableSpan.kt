/*
 * A clickable text span that runs a replaceable onClick lambda and paints its text with a fixed
 * color, an optional underline and a background color.
 */
package com.melnefen.jxttn.view.text.span

import android.text.TextPaint
import android.view.View

import androidx.annotation.ColorInt

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@NBSInstrumented
class ClickableSpan @JvmOverloads constructor(
    @ColorInt val color: Int,
    private val isUnderlineText: Boolean = false
) : android.text.style.ClickableSpan() {
    @ColorInt
    var bgColor = 0
    var onClick: () -> Unit = {}

    @QtDataInstrumented
    override fun onClick(widget: View) {
        // The lambda runs between the instrumentation enter and exit calls. Its default is a
        // no-op.
        NBSActionInstrumentation.onClickEventEnter(widget)
        onClick.invoke()
        ClickTracker.trackViewOnClick(widget)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Paint fields are overwritten without calling super, so the default link color and underline
     * don't apply. A bgColor of 0 leaves the background transparent.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = isUnderlineText
        ds.bgColor = bgColor
    }
}
