/*
 * A URL span that treats its link as a topic address. On click it takes the last path segment as a
 * topic id and opens the topic detail screen, unless that topic is already the one shown. It draws
 * in the topic-link colour with no underline.
 */
package com.melnefen.jxttn.view.alltextview;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.activity.topicircles.FreelyTopicMainListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.net.URI;

@NBSInstrumented
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget);
        try {
            if (widget != null && widget.getContext() != null) {
                String url = getURL();
                URI uri = new URI(url);
                String path = uri.getPath();
                // Example: a path of /topic/42 or /topic/42/ splits to "", "topic", "42", because
                // trailing empty strings are dropped, which gives id 42; a non-numeric segment, a
                // path of only / or a null path throws and is absorbed by the catch.
                String[] split = path.split("/");
                String id = split[split.length - 1];
                int topicId = Integer.parseInt(id);
                if (topicId > 0) {
                    boolean samePage = false;
                    if (widget.getContext() instanceof FreelyTopicMainListActivity) {
                        // The check applies only when the widget's context is the topic activity
                        // itself, and it compares against the id in that activity's bundle.
                        Object pageId = ((FreelyTopicMainListActivity) widget.getContext()).getBundle().get("id");//当前页的id
                        //就在当前页，防止重复点击
                        samePage = pageId != null && Integer.parseInt(pageId.toString()) == topicId;
                    }
                    if (!samePage) {
                        //跳转到话题详情页面
                        FreelyTopicMainListActivity.Companion.startTopicDetail(widget.getContext(), topicId);
                    }
                }
            }

        } catch (Exception e) {
            // 链接无法解析时不做跳转
        }
        ClickTracker.trackViewOnClick(widget);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor is set before super because the parent applies linkColor as the text colour
        // and turns the underline on, which the next line then reverses.
        ds.linkColor = ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.freely_list_topic_click_txt_color);
        super.updateDrawState(ds);
        ds.setUnderlineText(false);//去除下划线
    }
}
