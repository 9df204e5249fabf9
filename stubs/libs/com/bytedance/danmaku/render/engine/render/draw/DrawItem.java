/* Replacement for DanmakuRender's DrawItem, written for this app: what draws one DanmakuData; the
   controller measures it (width, height), places it (x, y) and draws it each frame. */
package com.bytedance.danmaku.render.engine.render.draw;

import android.graphics.Canvas;

import com.bytedance.danmaku.render.engine.control.DanmakuConfig;
import com.bytedance.danmaku.render.engine.data.DanmakuData;

public abstract class DrawItem<T extends DanmakuData> {
    private T data;
    private float x;
    private float y;
    private float width;
    private float height;

    public abstract int getDrawType();

    public T getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void bindData(DanmakuData data) {
        this.data = (T) data;
        onBindData(this.data);
    }

    protected void onBindData(T data) {
    }

    /** Sets width and height. */
    public abstract void onMeasure(DanmakuConfig config);

    public abstract void onDraw(Canvas canvas, DanmakuConfig config);

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
