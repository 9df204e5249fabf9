package com.pribevan.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.pribevan.utils.DensityUtil

/**
 * Fills the layout with [count] square image slots of [sizeDp] dp (2 dp apart) and lets [bind]
 * fill (or hide) each slot by its index; the layout is hidden when there are none.
 */
fun setImages(layout: ViewGroup, sizeDp: Int, count: Int, bind: (Int, ImageView) -> Unit) {
    layout.removeAllViews()
    layout.visibility = if (count > 0) View.VISIBLE else View.GONE
    val size = DensityUtil.dp2px(layout.context, sizeDp.toFloat())
    for (i in 0 until count) {
        val image = ImageView(layout.context)
        val params = LinearLayout.LayoutParams(size, size)
        params.leftMargin = DensityUtil.dp2px(layout.context, 2f)
        layout.addView(image, params)
        bind(i, image)
    }
}
