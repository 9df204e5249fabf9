/*
 * Moves itself by translationY instead of being laid out again. setMaxOffset parks it at the
 * offset, and drags keep it between 0 and that offset. onInterceptTouchEvent decides for each
 * gesture whether to take over, and resets the public flag on every down. Once it returns true,
 * the rest of the gesture comes to onTouchEvent, which applies the finger's movement.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 音频专辑页的节目/推荐区：盖在专辑简介上，初始下移 maxOffset（露出简介），上下拖动时随手指在 0 与 maxOffset
 * 之间移动。拖动被本控件拦截期间 isInterceptTouchEvent 为 true（列表和插图据此不响应这次手势的点击），
 * 直到下一次按下。
 */
public class NewsVoiceAlbumPagerView extends LinearLayout {
    /**
     * Public, so other views can read it; it stays true after the gesture ends, until the next
     * down.
     */
    public boolean isInterceptTouchEvent;
    private int maxOffset;
    private float downY;
    private float lastY;
    private final int touchSlop;

    public NewsVoiceAlbumPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 简介的高度：区域最多下移这么多，并移到那里。 */
    public void setMaxOffset(int maxOffset) {
        // Negative input becomes 0, which means no offset and nothing to drag.
        this.maxOffset = Math.max(0, maxOffset);
        setTranslationY(this.maxOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isInterceptTouchEvent = false;
                // Raw screen Y is used because moving the view would shift any view-relative Y
                // under the finger.
                downY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // 上拉时区域尚未到顶，或下拉时尚未回到简介下方，才由本控件接手
                if (Math.abs(dy) > touchSlop && ((dy < 0 && getTranslationY() > 0) || (dy > 0 && getTranslationY() < maxOffset))) {
                    isInterceptTouchEvent = true;
                    // Tracking restarts here, so the first drag step in onTouchEvent does not
                    // replay the slop distance.
                    lastY = ev.getRawY();
                }
                break;
            default:
                break;
        }
        return isInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isInterceptTouchEvent) {
            float y = ev.getRawY();
            // With maxOffset 300, a translation of 280 and a 40 px move down, 320 is clamped to
            // 300.
            setTranslationY(Math.max(0, Math.min(maxOffset, getTranslationY() + y - lastY)));
            lastY = y;
        }
        // While dragging it consumes every event; otherwise LinearLayout handles the event.
        return isInterceptTouchEvent || super.onTouchEvent(ev);
    }
}
