/*
 * A URLSpan drawn in an app-defined link color without an underline; its click handler only
 * reports the click to analytics and performance tools and does not call URLSpan's own click
 * handling.
 */
package com.melnefen.jxttn.view.edittext;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 描述: 字符串超链接 去掉下划线的urlspan
 */
@NBSInstrumented
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view != null) {
            view.getContext();
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor must be set before super, because ClickableSpan's updateDrawState copies it
        // into the paint color; the color is resolved through the application instance.
        ds.linkColor = ContextCompat.getColor(XSBCoreApplication.getInstance(),R.color.freely_list_topic_click_txt_color);
        super.updateDrawState(ds);
        // This call has to come after super, which turns the underline on.
        ds.setUnderlineText(false);//去掉下划线
    }

}
