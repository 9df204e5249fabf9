/*
 * A TextureView that turnRound clips to a circle centered in its bounds, using the view's outline.
 */
package com.melnefen.jxttn.attendance.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider

/** The camera preview, shown as a circle once turnRound is called. */
class RoundTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {
    /** Clips the view to the circle of its shorter side. */
    fun turnRound() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The provider reads the current size on each outline query, so the circle follows
                // layout; a 1080x1440 view gives d = 1080, left = 0 and top = 180.
                val d = minOf(view.width, view.height)
                val left = (view.width - d) / 2
                val top = (view.height - d) / 2
                outline.setOval(left, top, left + d, top + d)
            }
        }
        clipToOutline = true
        invalidateOutline()
    }
}
