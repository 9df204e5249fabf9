/*
 * Caps a nested scroll view's measured height, so it wraps short content and scrolls longer
 * content.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A scroll view that grows with its content up to a height, then scrolls. */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : NestedScrollView(context, attributeSet) {
    private var maxHeight = 0

    fun setMaxHeight(height: Int) {
        maxHeight = height
        // requestLayout makes the new cap apply on the next measure.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cap replaces the parent's height spec with an AT_MOST spec: with a 300px cap, 200px
        // of content measures 200 and 500px measures 300 and scrolls. A cap of zero or less keeps
        // the parent's spec.
        val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
