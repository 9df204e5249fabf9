/* Replacement for DanmakuRender's IItemClickListener, written for this app: told which danmaku was
   tapped, where it was drawn and where the tap was. */
package com.bytedance.danmaku.render.engine.control;

import android.graphics.PointF;
import android.graphics.RectF;

import com.bytedance.danmaku.render.engine.data.DanmakuData;

public interface IItemClickListener {
    void onDanmakuClick(DanmakuData data, RectF position, PointF clickPosition);
}
