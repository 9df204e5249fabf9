/*
 * Shows the video grid of one community. It reads the forum id and name from the intent using
 * CommunityVideoActivity's keys, puts the name in the title bar and adds a
 * CommunityVideoGridFragment into fl_content. The remaining overrides call the NBS instrumentation
 * hooks and pass through to BaseActivity.
 */
package com.pribevan.community.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * describe 查看某个圈子的视频列表入口Activity
 */
@NBSInstrumented
public class CommunityVideoListActivity extends BaseActivity {
    CommunityVideoGridFragment fragment;

    @BindView(R2.id.fl_content)
    View fl_content;

    @Override
    public void initView(IBasePresenter presenter) {
        String forumId = JumpUtils.getString(CommunityVideoActivity.forumIdKey, getIntent());
        String name = JumpUtils.getString(CommunityVideoActivity.nameKey, getIntent());
        // titleView comes from BaseActivity and is checked for null, so the title is set only when
        // the bar exists.
        TitleView titleView = this.titleView;
        if (titleView != null)
            titleView.setTitle(name);

        NewsTab newsTab = new NewsTab();
        // The grid fragment is built from a NewsTab whose tab_type is 2; its other fields keep
        // their defaults.
        newsTab.tab_type = 2;

        // getInstance receives the tab, the forum id and the two flags false and true.
        fragment = CommunityVideoGridFragment.getInstance(newsTab, forumId, false, true);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
