/*
 * Hosts one NewsDoubleColumnsFragment for a column described by intent extras, with the passed
 * name as its title and a share button in the title bar. initView builds the tab, attaches the
 * fragment and sets up the title bar, and onRightOneClick later shares the fragment's current tab.
 * The remaining overrides only wrap the standard lifecycle, touch and key callbacks in NBS
 * instrumentation calls.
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
import com.pribevan.mvp.BaseVBActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.databinding.NewsActivityNewsDoubleColumnsBinding;
import com.pribevan.xsb_news.fragment.NewsDoubleColumnsFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;

@NBSInstrumented
public class NewsDoubleColumnsActivity extends BaseVBActivity< NewsActivityNewsDoubleColumnsBinding> {
    /**
     * Set in initView and null before it runs, which onRightOneClick checks.
     */
    NewsDoubleColumnsFragment doubleColumnsFragment;
    UMengToolsInit.ShareBean shareBean;
    /**
     * The "name" extra from the intent, kept for use as the share title.
     */
    String name;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture instrumentation sees every touch before normal dispatch, and the return
        // value comes only from super, so dispatch is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with begin and end instrumentation
        // calls; onStop makes a single call before super.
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

    /**
     * 初始化
     * 1.添加NewsDoubleColumnsFragment
     * 2.设置标题、右侧分享按钮
     **/
    @Override
    public void initView(NewsActivityNewsDoubleColumnsBinding viewBind) {
        getIntent().getDataString();
        NewsTab tab = new NewsTab();
        // tab_type is fixed at 2 here, while code and nav_parameter come from the "code" and "id"
        // extras.
        tab.tab_type = 2;
        tab.name = name = JumpUtils.getString("name", getIntent());
        tab.code = JumpUtils.getString("code", getIntent());
        tab.nav_parameter = JumpUtils.getString("id", getIntent());
        doubleColumnsFragment = NewsDoubleColumnsFragment.getInstance(tab, true);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction not being kept with that saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, doubleColumnsFragment).commitAllowingStateLoss();
        // Defaults to true when the intent carries no "isDestroyVideoWhenDestroy" extra.
        doubleColumnsFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra("isDestroyVideoWhenDestroy", true));
        doubleColumnsFragment.setTitleViewGone(true);
        // titleView is only touched when it is present, so a layout without a title bar still
        // initialises.
        if (titleView != null) {
            Utils.setVisibility(titleView.getTv_right_one(),View.GONE);
            titleView.setTitle(tab.name);
            ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // Sharing needs a current tab because the link is that tab's share_url. The title is the
        // name from the intent, the icon and fourth argument are null, and the bean built here is
        // also stored in shareBean.
        if (doubleColumnsFragment != null && doubleColumnsFragment.getCurrentTab() != null) {
            // 分享
            ShareUtils.showShareDialog(NewsDoubleColumnsActivity.this,
                    shareBean = new UMengToolsInit.ShareBean(name, doubleColumnsFragment.getCurrentTab().share_url, null, null), null);
        }
    }
}
