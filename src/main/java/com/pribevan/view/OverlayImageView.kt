/*
 * Grows a container to at least count square icons of sizeDp and lets bind set up every ImageView
 * child by its child index. Extra children are never removed, and non-ImageView children keep
 * their index but are skipped.
 */
package com.pribevan.view

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * 在一个容器里排一组小图标（如认证勋章）：容器里的图标数补到 count 个（边长 sizeDp），
 * 然后把容器里的每个图标连同它的序号交给 bind 去显示或隐藏。
 */
fun setImages(layout: ViewGroup, sizeDp: Int, count: Int, bind: (Int, ImageView) -> Unit) {
    // Converts dp to pixels; toInt truncates, so 10dp at density 1.5 gives 15 px.
    val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp.toFloat(), layout.resources.displayMetrics).toInt()
    while (layout.childCount < count) {
        val image = ImageView(layout.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        layout.addView(image, LinearLayout.LayoutParams(size, size))
    }
    for (i in 0 until layout.childCount) {
        val child = layout.getChildAt(i)
        if (child is ImageView) {
            bind(i, child)
        }
    }
}
