/*
 * A clickable span that passes its click to an optional listener, so the owner decides what
 * expanding a post's text does. It draws itself in the topic-link colour with no underline.
 */
package com.melnefen.jxttn.view.alltextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 展开单个帖子所有文字
 */
@NBSInstrumented
public class ShowAllSpan extends ClickableSpan {


    private boolean expanded = false;
    private Context context;
    private OnAllSpanClickListener listener;

    public ShowAllSpan(Context context, OnAllSpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    @QtDataInstrumented
    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget);
        // A null listener is allowed, and the click is then only recorded by the tracking calls.
        if (listener != null) {
            listener.onClick(widget);
        }
        ClickTracker.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so only the colour and the underline flag are set here; the stored
        // context must still be able to resolve resources whenever the span is drawn.
        ds.setColor(context.getResources().getColor(R.color.freely_list_topic_click_txt_color));
        ds.setUnderlineText(false);
    }

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }
}
