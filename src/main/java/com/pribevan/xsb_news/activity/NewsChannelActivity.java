/*
 * Opens a news channel page from an intent: initView copies the title, code and id extras into a
 * NewsTab, picks one of three fragments by the intent's data path, adds it to fl_content, then
 * sets up the title bar and its share button. Each launch sets only one fragment field, and
 * onRightOneClick shares that fragment's current tab under the channel name. For ids starting with
 * "difanghao" a page-stay builder is made, and onResume and onPause bracket each visible period
 * with trackPageStayStart and trackPageStayEnd. The other overrides wrap lifecycle, touch and key
 * callbacks with NBS instrumentation calls.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsVerticalDoubleLineVideoFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_statistics.SWBuilder;

/**
 * 新闻频道页(非直播栏目)
 */
@NBSInstrumented
public class NewsChannelActivity extends BaseActivity {
    /**
     * Extra keys read through JumpUtils.getString; the live channel activity uses the same key
     * strings.
     */
    public static final String titleKey = "name";
    public static final String nav_parameterIDKey = "id";
    public static final String nav_parameterCodeKey = "code";
    /**
     * Read with getBooleanExtra defaulting to true, so the chosen fragment gets true unless the
     * caller passes false.
     */
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";//默认为true

    HomeNewsTabFragment homeNewsTabFragment;
    NewsVerticalDoubleLineVideoFragment verticalDoubleLineVideoFragment;
    HomeNewsTabLocalNumberFragment localNumberFragment;
    String name;
    /**
     * Non-null only for "difanghao" ids; onResume and onPause skip page-stay tracking while it is
     * null.
     */
    SWBuilder builder;
    /**
     * Set in onResume and handed to trackPageStayEnd in onPause, so each pause measures from the
     * latest resume.
     */
    long start;
    UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(IBasePresenter presenter) {
        // Full data URI string, null when the intent has no data; reused for the cellType check
        // and the share-button decision.
        String data = getIntent().getDataString();
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;
        // name and newsTab.name get the same value; name is kept for the title and for share
        // titles in onRightOneClick.
        name = newsTab.name = JumpUtils.getString(titleKey, getIntent());
        newsTab.code = JumpUtils.getString(nav_parameterCodeKey, getIntent());
        newsTab.nav_parameter = JumpUtils.getString(nav_parameterIDKey, getIntent());
        // The isEmpty guard keeps startsWith off a null id. Example: "difanghao12" turns page-stay
        // tracking on, while "abc" or a missing id does not.
        if (!TextUtils.isEmpty(newsTab.nav_parameter) && newsTab.nav_parameter.startsWith("difanghao")) {
            builder = Utils.createSWBuilder("地方号页面", "A0010", "PageStay", "地方号首页");
        }
        // Paths are compared case-insensitively with string resources; no data, or any other path,
        // falls back to addNormalFragment.
        if (getIntent().getData() != null) {
            String path = getIntent().getData().getPath();
            if (getString(R.string.news_localNumberPath).equalsIgnoreCase(path)) {
                localNumberFragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, true);
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // though such a transaction may be lost on restore.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, localNumberFragment).commitAllowingStateLoss();
                localNumberFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
            } else if (getString(R.string.news_vertical_double_video_route).equalsIgnoreCase(path)) {
                //竖版双line
                verticalDoubleLineVideoFragment
                        = NewsVerticalDoubleLineVideoFragment.Companion.getInstance(newsTab, data != null && data.contains("cellType=vertical"));
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, verticalDoubleLineVideoFragment).commitAllowingStateLoss();
                verticalDoubleLineVideoFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
            } else {
                addNormalFragment(newsTab);
            }
        } else {
            addNormalFragment(newsTab);
        }
        if (titleView != null) {
            titleView.setTitle(name);
            // The share button shows only when Utils.parseInt returns non-zero for the data
            // string, with 0 passed as the fallback.
            boolean isShowShare = Utils.parseInt(data, 0) != 0;
            Utils.setVisibility(titleView.getTv_right_one(), isShowShare ? View.VISIBLE : View.GONE);
            titleView.setTitle(newsTab.name);
            ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        }
    }
    public void addNormalFragment(NewsTab newsTab) {
        // The cast throws ClassCastException if createTabFragment returns another fragment type
        // for this tab.
        homeNewsTabFragment = (HomeNewsTabFragment) NewsJumpUtils.createTabFragment(newsTab, 1);//1固定传值
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeNewsTabFragment).commitAllowingStateLoss();
        homeNewsTabFragment.setTitleViewGone(true);
        homeNewsTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
        "设区市".equals(name);
    }

    @Override
    protected void onRightOneClick(View view) {
        // initView sets only one fragment field, so at most one branch runs; each does nothing
        // when its fragment has no current tab.
        if (homeNewsTabFragment != null) {
            if (homeNewsTabFragment.getCurrentTab() != null) {
                shareBean = new UMengToolsInit.ShareBean(name, homeNewsTabFragment.getCurrentTab().share_url, null, null);
                ShareUtils.showShareDialog(this, shareBean, null);
            }
        } else if (localNumberFragment != null) {
            if (localNumberFragment.getCurrentTab() != null) {
                shareBean = new UMengToolsInit.ShareBean(name, localNumberFragment.getCurrentTab().share_url, null, null);
                ShareUtils.showShareDialog(this, shareBean, null);
            }
        } else if(verticalDoubleLineVideoFragment != null){
            if(verticalDoubleLineVideoFragment.getCurrentTab() != null){
                shareBean = new UMengToolsInit.ShareBean(name, verticalDoubleLineVideoFragment.getCurrentTab().share_url, null, null);
                ShareUtils.showShareDialog(this, shareBean, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // NBS begin and end hooks surround the super call so the measured span covers the
        // superclass's own work.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // start is recorded together with trackPageStayStart so onPause can pass the same resume
        // time.
        if (builder != null) {
            start = System.currentTimeMillis();
            Utils.trackPageStayStart(builder);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            Utils.trackPageStayEnd(builder, start);
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to NBSGestureInstrument first; the return value still comes
        // from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }
}
