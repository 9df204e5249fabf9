/*
 * Kotlin extensions that rebuild a ViewGroup's children as a row of equal square ImageViews, each
 * bound by a caller lambda or loaded with Glide from a URL per index.
 */
package com.pribevan.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.pribevan.utils.DensityUtil

/**
 * Fills the group with [count] square icons of [sizeDp] dp (2 dp apart), the index-th loaded from
 * [url]; the group is hidden when there are none.
 */
fun ViewGroup.setImages(sizeDp: Int, count: Int, url: (Int) -> String?) {
    setImages(sizeDp, count) { image, i -> Glide.with(image).load(url(i)).into(image) }
}

/** Fills the group with [count] square icons of [sizeDp] dp (2 dp apart), each handed with its index to [bind]. */
fun ViewGroup.setImages(sizeDp: Int, count: Int, bind: (ImageView, Int) -> Unit) {
    // Old children are cleared first, so a second call replaces the icons; a count of 0 or less
    // leaves the group empty and gone.
    removeAllViews()
    visibility = if (count > 0) View.VISIBLE else View.GONE
    val size = DensityUtil.dp2px(context, sizeDp.toFloat())
    for (i in 0 until count) {
        val image = ImageView(context)
        val params = LinearLayout.LayoutParams(size, size)
        params.leftMargin = DensityUtil.dp2px(context, 2f)
        addView(image, params)
        bind(image, i)
    }
}
