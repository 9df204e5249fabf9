/*
 * A clickable text span that draws its text in a given colour resource, fake-bold when asked and
 * never underlined. On click it routes by type: 1 opens the topic detail screen for topicId, and 0
 * only shows a toast. Every value is fixed at construction, and the span keeps no other state.
 */
package com.melnefen.jxttn.view.alltextview;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.activity.topicircles.FreelyTopicMainListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class MyCheckClickTextView extends ClickableSpan {

    private Context context;
    //是否加粗
    private boolean bold;
    //文字颜色
    private int colorRes;
    private int topicId;

    /**
     * Only 0 and 1 are handled in onClick; any other value makes a click do nothing beyond the
     * tracking calls.
     */
    private int type;//0 个人主页，1 话题详情页

    public MyCheckClickTextView(Context context, int topicId, int colorRes, int type, boolean bold) {
        super();
        this.topicId = topicId;
        this.colorRes = colorRes;
        this.context = context;
        this.type = type;
        this.bold = bold;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent()
                .putExtra("id", topicId);
        if (type == 0) {//进个人主页
            ToastUtils.get().show("进个人中心");
        } else if (type == 1) {//进话题详情页
            FreelyTopicMainListActivity.Companion.startTopicDetail(context, topicId);
        }
        ClickTracker.trackViewOnClick(view);

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super runs first because ClickableSpan's default applies the link colour and an
        // underline, and the lines below override both.
        super.updateDrawState(ds);
        ds.setTextSize(ds.getTextSize());//设定字体大小
        ds.setAntiAlias(true);
        if (this.bold) {
            ds.setFakeBoldText(true);
        }
        // colorRes must be a colour resource id; it is resolved through the application instance,
        // not the stored context.
        ds.setColor(XSBCoreApplication.getInstance().getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }


}
