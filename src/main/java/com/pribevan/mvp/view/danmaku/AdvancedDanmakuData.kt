package com.pribevan.mvp.view.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.pribevan.mvp.bean.NewsWenJIQZRYBean

/** A topic danmaku: a tag text (such as "#") in front of the topic's text, and the topic it shows. */
class AdvancedDanmakuData : DanmakuData() {
    var textData: TextData? = null
    var tagTextData: TextData? = null
    var wjBean: NewsWenJIQZRYBean? = null

    override fun getDrawType(): Int = DRAW_TYPE_ADVANCED

    companion object {
        const val DRAW_TYPE_ADVANCED = 2001
    }
}
