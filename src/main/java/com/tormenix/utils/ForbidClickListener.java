package com.tormenix.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * Click listener that drops repeat clicks. A click less than getClickInterval() ms after the last
 * accepted one goes to onFastClick; otherwise it records the time and calls onTaggedClick or
 * onSingleClick. Subclasses override those hooks and may change the interval.
 */
@NBSInstrumented
public class ForbidClickListener implements View.OnClickListener{

    /**
     * 最小点击间隔时间
     */
    private static final int CLICK_INTERVAL_MS = 1000;

    /**
     * 默认View tag，-1 表示未设置
     */
    private int clickTag = -1;

    /**
     * 上次点击时间
     */
    private long lastClickTime;
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        long currentTimeMillis = System.currentTimeMillis();
        // Fast clicks do not update lastClickTime, so the window counts from the last accepted
        // click: accepted at 5000, a click at 5600 is fast, one at 6000 (difference 1000, not
        // below 1000) is accepted.
        if (currentTimeMillis - lastClickTime < getClickInterval()) {
            onFastClick();
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Stored before the hook runs, so a click arriving during slow hook work is still measured
        // from this one.
        lastClickTime = currentTimeMillis;
        if (clickTag != -1) {
            onTaggedClick(v, clickTag);
        } else {
            onSingleClick(v);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置了 tag 时的非快速点击
     *
     * @param tag 设置的tag
     */
    protected void onTaggedClick(View v, int tag) {

    }

    /**
     * 非快速点击
     *
     * @param v 被点击的View
     */
    protected void onSingleClick(View v) {

    }

    /**
     * 快速点击
     */
    protected void onFastClick() {

    }

    /**
     * 获取点击间隔时间
     *
     * @return 最小点击间隔时间，小于此值视为快速点击
     */
    protected int getClickInterval() {
        return CLICK_INTERVAL_MS;
    }

}
