/*
 * Handles taps from the danmaku render engine. The tapped item's data is cast to
 * AdvancedDanmakuData, and its wjBean id is put into a fixed page address opened through JumpUtils
 * from the row view's context.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.bytedance.danmaku.render.engine.control.IItemClickListener
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.view.danmaku.AdvancedDanmakuData

/** A tapped hot-chat danmaku of the enquiry card opens its topic on the portal. */
class DanmakuItemClickListener(private val itemView: View) : IItemClickListener {
    override fun onDanmakuClick(data: DanmakuData, position: RectF, clickPosition: PointF) {
        // Items of any other data type, or without a wjBean, are ignored by this early return.
        val bean = (data as? AdvancedDanmakuData)?.wjBean ?: return
        JumpUtils.activityJump(itemView.context, "https://wenji.example/uniapp/wjjxrhb/index.html#/pages/wyfb/qzryinfo?id=${bean.id}")
    }
}
