/*
 * Lets the danmaku engine draw one item as a tag followed by its text. The factory answers for
 * DRAW_TYPE_ADVANCED. Each draw item rebuilds its list of present parts from the bound data in
 * both onMeasure and onDraw, so the two passes agree only while the data stays the same.
 */
package com.pribevan.mvp.view.danmaku

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.DrawItemFactory
import com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem

/** Draws an [AdvancedDanmakuData]: its tag, then its text, on one line. */
class AdvancedDanmakuFactory : DrawItemFactory(AdvancedDanmakuData.DRAW_TYPE_ADVANCED) {
    override fun generateDrawItem(): DrawItem<*> = AdvancedDanmakuDrawItem()

    class AdvancedDanmakuDrawItem : DrawItem<AdvancedDanmakuData>() {
        private val tag = TextDrawItem()
        private val text = TextDrawItem()

        override fun getDrawType(): Int = AdvancedDanmakuData.DRAW_TYPE_ADVANCED

        override fun onMeasure(config: DanmakuConfig) {
            val parts = parts()
            parts.forEach { it.onMeasure(config) }
            // Parts sit side by side: a 40 px tag and 200 px text give a width of 240, and no
            // parts give 0.
            width = parts.sumOf { it.width.toDouble() }.toFloat()
            height = parts.maxOfOrNull { it.height } ?: 0f
        }

        override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
            var left = x
            parts().forEach {
                it.x = left
                it.y = y + (height - it.height) / 2
                it.onDraw(canvas, config)
                left += it.width
            }
        }

        private fun parts(): List<TextDrawItem> {
            val list = mutableListOf<TextDrawItem>()
            data?.tagTextData?.let { tag.bindData(it); list.add(tag) }
            data?.textData?.let { text.bindData(it); list.add(text) }
            return list
        }
    }
}
