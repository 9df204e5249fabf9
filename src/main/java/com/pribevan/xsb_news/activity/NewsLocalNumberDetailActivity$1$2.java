/*
 * Forwards each change of the push switch to the presenter with the local number id. The checked
 * value is passed twice, so one request call carries both the desired state and the value the
 * result handler uses.
 */
package com.pribevan.xsb_news.activity;

import android.widget.CompoundButton;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

class NewsLocalNumberDetailActivity$1$2 implements CompoundButton.OnCheckedChangeListener {
    final NewsLocalNumberDetailActivity$1 listener;

    NewsLocalNumberDetailActivity$1$2(NewsLocalNumberDetailActivity$1 listener) {this.listener = listener;}

    @QtDataInstrumented
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.presenter.push(isChecked, listener.activity.localNumberBean.id, isChecked);
        ClickTracker.trackViewOnClick(buttonView);
    }
}
