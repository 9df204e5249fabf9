/*
 * Fills the local account page's list header from activity.localNumberBean each time the header is
 * bound: the name, the synopsis, the follow button's text, and the push switch's state and
 * visibility. The activity owns the bean and the push row height. This class reads both and hands
 * its own reference to the click and switch listeners.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;

/**
 * Header listener of the local account page: fills the header with the account and wires its
 * follow button ($1$1) and push switch ($1$2). (javac names the page's anonymous classes around it.)
 */
class NewsLocalNumberDetailActivity$1 implements XRecyclerView.HeaderListener {
    final NewsLocalNumberDetailActivity activity;
    final NewsLocalNumberDetailPresenter presenter;

    NewsLocalNumberDetailActivity$1(NewsLocalNumberDetailActivity activity, NewsLocalNumberDetailPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override public void onBindHeader(View header) {
        ((TextView) header.findViewById(R.id.tv_name)).setText(activity.localNumberBean.name);
        ((TextView) header.findViewById(R.id.tv_synopsis)).setText(activity.localNumberBean.synopsis);
        RoundTextView attention = header.findViewById(R.id.tv_attention);
        // The follow button's text is derived from the current attention flag, so a rebind after
        // following shows the new state.
        activity.initAttentionText(attention, activity.localNumberBean.attention);
        attention.setOnClickListener(new NewsLocalNumberDetailActivity$1$1(this));
        View push = header.findViewById(R.id.ll_push);
        Switch pushSwitch = push.findViewById(R.id.sv_pushSwitch);
        // The listener is removed before setChecked, so restoring the saved state does not fire
        // the push-change handler; it is attached again afterwards.
        pushSwitch.setOnCheckedChangeListener(null);
        pushSwitch.setChecked(activity.localNumberBean.push);
        pushSwitch.setOnCheckedChangeListener(new NewsLocalNumberDetailActivity$1$2(this));
        ViewGroup.LayoutParams params = push.getLayoutParams();
        // The push row collapses to zero height when attention is false. When attention is true,
        // the row takes ll_pushHeight.
        params.height = activity.localNumberBean.attention ? activity.ll_pushHeight : 0;
        push.setLayoutParams(params);
    }
}
