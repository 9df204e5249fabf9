/*
 * Handles a tap on the attention (follow) button for a local number page. It saves the intended
 * new state on the view's tag, where the activity's attentionSuccess later reads it. If the user
 * is logged out, it opens the login screen instead. If logged in, it asks the presenter to change
 * attention for the bean's id.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

@NBSInstrumented class NewsLocalNumberDetailActivity$1$1 implements View.OnClickListener {
    final NewsLocalNumberDetailActivity$1 listener;

    NewsLocalNumberDetailActivity$1$1(NewsLocalNumberDetailActivity$1 listener) {this.listener = listener;}

    @QtDataInstrumented
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The toggled value is stored before the login check, so it is set even when no request is
        // sent; attentionSuccess applies it only if the view comes back with the tag present.
        v.setTag(R.id.tag_item_position, !listener.activity.localNumberBean.attention);//邦家赋值，记录修改的状态
        // Logged out: login opens with request code 1201 and no attention request is made. Both
        // exit paths close the instrumentation enter/exit pair.
        if (!XSBCoreApplication.getInstance().isLogin()){
            JumpUtils.activityJump(listener.activity, R.string.loginregister_login_path,
                    1201);
            ClickTracker.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        listener.presenter.attention(v, listener.activity.localNumberBean.id, !listener.activity.localNumberBean.attention);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
