/*
 * Click listener that forwards to a wrapped listener only on a double click, meaning a click
 * within 500 ms of the previous one.
 */
package com.melnefen.jxttn.newsdetail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public class DoubleClickWrapper implements View.OnClickListener {

    private final View.OnClickListener mOnClickListener;

    /**
     * 上次点击时间
     */
    private long mFirstTime;

    public DoubleClickWrapper(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        long currentTime = System.currentTimeMillis();

        // 与上次点击相隔不超过500毫秒视为双击
        if ((currentTime - mFirstTime) <= 500) {
            mOnClickListener.onClick(v);
        }
        mFirstTime = currentTime;
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
