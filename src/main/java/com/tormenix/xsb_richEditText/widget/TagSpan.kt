/*
 * Replaces a text range with a rounded, colored label drawn in its place. getSize and draw use the
 * same tagPaint and px conversions, so the width reserved in the line matches the box that is
 * drawn. Margins add space outside the box and paddings add space inside it. The colors are
 * resource ids, resolved each time the span is drawn.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import com.pribevan.utils.DensityUtil

/** A tag before a title: its text in textColor on a rounded bgColor box (sizes in dp, text in sp). */
class TagSpan(
    private val context: Context,
    private val bgColor: Int,
    private val paddingLeft: Float,
    private val paddingTop: Float,
    private val paddingRight: Float,
    private val paddingBottom: Float,
    private val marginLeft: Float,
    private val marginRight: Float,
    private val textSize: Float,
    private val textColor: Int,
    private val bold: Boolean,
    private val radius: Float,
) : ReplacementSpan() {
    private fun px(dp: Float) = DensityUtil.dp2px(context, dp).toFloat()

    /**
     * A copy of the line's paint, so changing size, bold and color never touches the surrounding
     * text; sp becomes px through scaledDensity.
     */
    private fun tagPaint(paint: Paint) = Paint(paint).apply {
        textSize = this@TagSpan.textSize * context.resources.displayMetrics.scaledDensity
        isFakeBoldText = bold
    }

    /**
     * Only the width is given and fm is left alone, so the line keeps the height of its other
     * text. If px turns 2dp into 4px and 4dp into 8px, 2dp margins, 4dp paddings and 40px of text
     * take 4+8+40+8+4 = 64px.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (px(marginLeft) + px(paddingLeft) + tagPaint(paint).measureText(text, start, end) + px(paddingRight) + px(marginRight)).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = tagPaint(paint)
        val width = p.measureText(text, start, end)
        val fm = p.fontMetrics
        val left = x + px(marginLeft)
        // The box runs from the ascent minus the top padding to the descent plus the bottom
        // padding around baseline y, so large paddings can reach past the line's top and bottom.
        val rect = RectF(left, y + fm.ascent - px(paddingTop), left + px(paddingLeft) + width + px(paddingRight), y + fm.descent + px(paddingBottom))
        // bgColor and textColor are color resource ids, resolved through ContextCompat.
        p.color = ContextCompat.getColor(context, bgColor)
        canvas.drawRoundRect(rect, px(radius), px(radius), p)
        p.color = ContextCompat.getColor(context, textColor)
        // The text sits on the line's baseline y, starting just inside the left padding.
        canvas.drawText(text ?: "", start, end, left + px(paddingLeft), y.toFloat(), p)
    }
}
