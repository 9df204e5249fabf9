/* Replacement for DanmakuRender's DanmakuData (com.bytedance.danmaku.render.engine), written for this
   app: one danmaku item; its draw type picks the DrawItemFactory that draws it, its layer type the
   layer it runs in (LAYER_TYPE_SCROLL: right to left). */
package com.bytedance.danmaku.render.engine.data;

public abstract class DanmakuData {
    public static final int LAYER_TYPE_SCROLL = 1001;

    private int layerType = LAYER_TYPE_SCROLL;
    private long showAtTime;

    public abstract int getDrawType();

    public int getLayerType() {
        return layerType;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    public long getShowAtTime() {
        return showAtTime;
    }

    public void setShowAtTime(long showAtTime) {
        this.showAtTime = showAtTime;
    }
}
