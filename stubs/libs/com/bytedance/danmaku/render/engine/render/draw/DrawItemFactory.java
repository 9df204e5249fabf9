/* Replacement for DanmakuRender's DrawItemFactory, written for this app: makes the DrawItems of one
   draw type; register it with DanmakuController.registerDrawItemFactory. */
package com.bytedance.danmaku.render.engine.render.draw;

public abstract class DrawItemFactory {
    private final int drawType;

    public DrawItemFactory(int drawType) {
        this.drawType = drawType;
    }

    public int getDrawType() {
        return drawType;
    }

    public abstract DrawItem<?> generateDrawItem();
}
