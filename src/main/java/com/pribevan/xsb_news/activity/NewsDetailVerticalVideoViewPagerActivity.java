/*
 * Hosts a NewsDetailVerticalVideoViewPagerFragment in an activity and passes its lifecycle on to
 * the fragment. initView picks how to build the fragment from the path of the intent's data URI,
 * then adds it to fl_VerticalContent. onResume and onPause map to the fragment's tab resume and
 * pause hooks, and a result for request 10090 while logged in reaches the fragment's
 * login-for-like callback. Touch dispatch turns swipe-back on or off by how far down the screen
 * the touch lands.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;

/**
 * @Description:有限上下滑动的视频详情页      新闻竖视频承载的Activity
 **/
@NBSInstrumented
public class NewsDetailVerticalVideoViewPagerActivity extends BaseActivity<IBasePresenter> {

    /**
     * Set in initView; the lifecycle and result callbacks check it for null before forwarding.
     */
    private NewsDetailVerticalVideoViewPagerFragment fragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        //适配底部区域，手势滑动不影响左滑
        int height = DensityUtil.getScreenHeight(this);
        // Touches in the bottom 30dp band turn swipe-back off; if the screen is 1920 pixels tall
        // and 30dp is 90 pixels, y=1850 disables it while y=1000 enables it.
        boolean isTop = ev.getY() < (height - DensityUtil.dip2px(this, 30.0F));
        setSwipeBack(isTop);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // Requires the launching intent to carry a data URI; its path alone chooses the branch
        // below.
        String path = getIntent().getData().getPath();
        // A path equal to the news_type_webChannelsVideo string builds the fragment from the full
        // data string with the two flags; any other path uses the no-argument constructor.
        if (TextUtils.equals(getResources().getString(R.string.news_type_webChannelsVideo),path)){
            fragment = NewsDetailVerticalVideoViewPagerFragment.getInstance(null, getIntent().getDataString(),true, false);
        }else {
            fragment = new NewsDetailVerticalVideoViewPagerFragment();
        }
        // The "isMainActivity" flag is written only when the fragment already has an arguments
        // bundle.
        if (fragment.getArguments() != null) {
            fragment.getArguments().putBoolean("isMainActivity", false);//表示非主页
        }
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // of the transaction being missing from a restored state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_VerticalContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Returns true for this screen on every call.
     */
    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @Override
    protected void onResume() {
        // Begin and end calls bracket super.onResume so the monitoring agent's measured span
        // covers it.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The fragment is told of resume after the activity's own resume has finished.
        if (fragment!=null){
            fragment.onTabResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // The fragment is paused only after the activity's onPause has run.
        super.onPause();
        if (fragment!=null){
            fragment.onTabPause();
        }
    }
    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Called when the activity start again.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Called when activity stop
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMengTools first, whatever its request code.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);//用于规范友盟第三方的回调
        // Only request code 10090 with a logged-in user reaches the fragment; a cancelled login
        // leaves isLogin false, so no callback fires.
        if (XSBCoreApplication.getInstance().isLogin() && requestCode==10090){
            if (fragment!=null){
                fragment.loginForLikeCallback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
