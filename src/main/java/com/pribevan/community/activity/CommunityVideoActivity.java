/*
 * Hosts a CommunityVideoViewPagerFragment for viewing community videos, and collects the videos
 * the user blacklists or likes so the caller gets them back. initView passes the launch extras and
 * forum id to the fragment. addPullBlack and addLike each append a bean to their list and reset
 * the activity result to one intent that holds both current lists under the public keys.
 * onActivityResult resumes a like after a login round trip.
 */
package com.pribevan.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;

/**
 * describe 圈子视频查看页面
 */
@NBSInstrumented
public class CommunityVideoActivity extends BaseActivity {
    /**
     * Public extra keys: CommunityVideoListActivity also reads nameKey and forumIdKey, and the two
     * add keys name the result extras.
     */
    public static final String nameKey = "name";
    public static final String forumIdKey = "forumId";
    public static final String addPullBlackKey = "addPullBlackKey";
    public static final String addLikeKey = "addLikeKey";
    CommunityVideoViewPagerFragment fragment;
    int titleType;
    /**
     * These lists only grow and hold no duplicates by equals; both go back through the shared
     * result intent.
     */
    ArrayList<CommunityVideoBean> pullBlackList = new ArrayList<>();
    ArrayList<CommunityVideoBean> addLikeList = new ArrayList<>();
    /**
     * One intent shared by both add methods, so the result carries both lists at once.
     */
    Intent intent;
    CommunityVideoBean bean;

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        String forum_id = JumpUtils.getString(forumIdKey, getIntent());
        // A titleType of 1 hides the fragment's right image; any other value shows it.
        titleType = JumpUtils.getInt("TITLE_TYPE_KEY", getIntent());
        fragment = new CommunityVideoViewPagerFragment();
        Bundle extras = getIntent().getExtras();
        // All launch extras go to the fragment, so it sees the same keys as this activity.
        fragment.setArguments(extras);
        fragment.setForum_id(forum_id).setShowRightImage(titleType != 1);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();

    }

    /**
     * 添加拉黑的数据
     *
     * @param bean CommunityVideoBean
     */
    public void addPullBlack(CommunityVideoBean bean) {
        // contains relies on CommunityVideoBean.equals; adding the same bean twice leaves one
        // entry, but the result is still rewritten.
        if (!pullBlackList.contains(bean)) pullBlackList.add(bean);
        if (intent == null) intent = new Intent();
        // The old extra is removed and the current list put back, and setResult runs on every
        // call, so the latest lists are returned whenever the activity finishes.
        intent.removeExtra(addPullBlackKey);
        intent.putParcelableArrayListExtra(addPullBlackKey, pullBlackList);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 添加点赞的数据
     *
     * @param bean CommunityVideoBean
     */
    public void addLike(CommunityVideoBean bean) {
        if (!addLikeList.contains(bean)) addLikeList.add(bean);
        if (intent == null) intent = new Intent();
        intent.removeExtra(addLikeKey);
        intent.putParcelableArrayListExtra(addLikeKey, addLikeList);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMengTools sees every result first; only request code 10090 is handled here.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        // 返回后已登录则继续点赞
        if (requestCode == 10090) {
            // The like is retried only if the user is now logged in and the fragment exists.
            if (XSBCoreApplication.getInstance().isLogin() && fragment != null) {
                fragment.loginForZan();
            }
        }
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
