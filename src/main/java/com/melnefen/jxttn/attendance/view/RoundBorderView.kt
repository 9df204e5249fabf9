/*
 * Draws a stroked ring centered in the view and, while an animator runs, a horizontal chord that
 * sweeps from top to bottom every two seconds. Setting circleTextureWidth redraws the view;
 * setScanEnabled starts or stops the animator, and its progress drives each redraw.
 */
package com.melnefen.jxttn.attendance.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The ring drawn over the round camera preview (diameter circleTextureWidth), with a scan line moving through it while scanning. */
class RoundBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.parseColor("#1E88E5") }
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f; color = Color.parseColor("#801E88E5") }
    private var scan = 0f
    private var animator: ValueAnimator? = null

    /** The ring's diameter in pixels. */
    var circleTextureWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Moves the scan line (true) or stops it. */
    fun setScanEnabled(enabled: Boolean) {
        // Any running animator is cancelled first, so repeated calls never leave two animators
        // driving scan.
        stop()
        if (enabled) animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { scan = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a diameter is set.
        if (circleTextureWidth <= 0) return
        val r = circleTextureWidth / 2f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, r, ring)
        if (animator != null) {
            // scan runs from 0 to 1, so y moves from the ring's top to its bottom; with r = 100
            // and scan 0.25, y is cy - 50.
            val y = cy - r + 2 * r * scan
            // This is half the chord's length at that height: sqrt(100² - 50²) ≈ 86.6, so the line
            // spans the circle's width there.
            val half = Math.sqrt((r * r - (y - cy) * (y - cy)).toDouble()).toFloat()
            canvas.drawLine(cx - half, y, cx + half, y, line)
        }
    }
}
