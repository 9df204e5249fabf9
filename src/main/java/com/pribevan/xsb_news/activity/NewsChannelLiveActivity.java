/*
 * Opens a live channel page: initView copies the title, code and id extras into a NewsTab, creates
 * a NewsLiveTabFragment with that id, adds it to fl_content and configures the title bar's share
 * button. onRightOneClick shares the fragment's current tab's share_url under the channel name,
 * and the lifecycle, touch and key overrides wrap their super calls with NBS instrumentation.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * @description: 直播 Activity
 */
@NBSInstrumented
public class NewsChannelLiveActivity extends BaseActivity {
    public static final String titleKey = "name";
    public static final String nav_parameterIDKey = "id";
    public static final String nav_parameterCodeKey = "code";
    /**
     * Read with getBooleanExtra defaulting to true and passed on to the live fragment.
     */
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";//默认为true

    NewsLiveTabFragment liveTabFragment;
    String name;
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(IBasePresenter presenter) {
        String data = getIntent().getDataString();
        // Logs the raw data string, which is null when the intent carries no data.
        LogUtils.log("-----initView----------->" + data);
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;
        name = newsTab.name = JumpUtils.getString(titleKey, getIntent());
        newsTab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        // Unlike the non-live channel page, the id extra goes into newsTab.id and is also passed
        // to getInstance as its own argument.
        newsTab.id = JumpUtils.getString(nav_parameterIDKey, getIntent());
        liveTabFragment = NewsLiveTabFragment.getInstance(newsTab, newsTab.id, false, true);
        // commitAllowingStateLoss lets the add succeed even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, liveTabFragment).commitAllowingStateLoss();
        liveTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
        if (titleView != null) {
            titleView.setTitle(newsTab.name);
            // The share button is visible only when Utils.parseInt returns non-zero for the data
            // string, 0 being the fallback.
            boolean isShowShare = Utils.parseInt(data, 0) != 0;
            Utils.setVisibility(titleView.getTv_right_one(), isShowShare ? View.VISIBLE : View.GONE);
            // The share icon is set even when the button was hidden just above.
            ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        }
    }

    @Override
    protected void onRightOneClick(View view) {
        // liveTabFragment is assigned only in initView, so this relies on initView having run; a
        // null current tab skips the dialog.
        if (liveTabFragment.getCurrentTab() != null) {
            shareBean = new UMengToolsInit.ShareBean(name, liveTabFragment.getCurrentTab().share_url, null, null);
            ShareUtils.showShareDialog(this, shareBean, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        // Unlike the non-live page, no page-stay tracking runs between resume and pause.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }
}
