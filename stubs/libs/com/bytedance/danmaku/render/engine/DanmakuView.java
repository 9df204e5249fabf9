/* Replacement for DanmakuRender's DanmakuView, written for this app: the view its DanmakuController
   draws the danmaku in; a tap on a danmaku goes to the controller's item click listener. */
package com.bytedance.danmaku.render.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.danmaku.render.engine.control.DanmakuController;

public class DanmakuView extends View {
    private final DanmakuController controller = new DanmakuController(this);

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuController getController() {
        return controller;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        controller.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && controller.hasItemAt(event.getX(), event.getY())) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && controller.onClick(event.getX(), event.getY())) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
