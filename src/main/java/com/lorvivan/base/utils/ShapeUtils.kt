/*
 * Builds a fresh filled rounded rectangle on each call.
 */
package com.lorvivan.base.utils

import android.graphics.drawable.GradientDrawable

/** Shape drawables built in code. */
object ShapeUtils {
    /** A rectangle of this colour with corners of this radius (px). */
    @JvmStatic
    fun createRectangleGradientDrawable(radius: Int, color: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // One radius applies to all four corners, and 0 gives square corners. Each call makes
            // a new drawable, so a caller can change it without affecting others.
            cornerRadius = radius.toFloat()
            setColor(color)
        }
}
