/*
 * Hosts one message list chosen by the launching intent: its int extra "type" is mapped through
 * MessageItemEnum.fromType to one of four message fragments, which is placed in the container, and
 * its "title" extra is shown in the title view. An activity started without an intent finishes at
 * once. The other overrides report touch, key and lifecycle events to NBS instrumentation and then
 * defer to the base class.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.MessageItemEnum;
import com.pribevan.xsb_mine.fragment.MineMessageForumFragment;
import com.pribevan.xsb_mine.fragment.MineMessageHotFragment;
import com.pribevan.xsb_mine.fragment.MineMessageNewsFragment;
import com.pribevan.xsb_mine.fragment.MineMessageSystemNoticeFragment;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;

/**
 * Description: 通知消息
 */
@NBSInstrumented
public class SingleMessageActivity extends BaseActivity<IBasePresenter> {
    /**
     * Both views are bound by Butter Knife through R2 ids, so the layout must contain both.
     */
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.container)
    FrameLayout container;

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        // A missing "type" extra is read as 0 and left to fromType to map.
        MessageItemEnum messageItemEnum = MessageItemEnum.fromType(intent.getIntExtra("type", 0));
        BaseFragment<MineMessagePresenter> fragment = null;
        // Each of the four message types gets its own fragment class, all built on
        // MineMessagePresenter.
        switch (messageItemEnum) {
            case HOT:
                fragment = new MineMessageHotFragment();
                break;
            case FORUM:
                fragment = new MineMessageForumFragment();
                break;
            case NEWS:
                fragment = new MineMessageNewsFragment();
                break;
            case SYSTEM:
                fragment = new MineMessageSystemNoticeFragment();
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container does not already hold one, such as a
        // fragment restored from saved state, so repeating this call does not stack fragments.
        if (fm.findFragmentById(R.id.container) == null) {
            // commit() only schedules the transaction, so the fragment attaches after initView
            // returns.
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
        // The title comes straight from the "title" extra.
        titleView.setTitle(title);
    }

    @Override
    protected void onLeftOneClick(View leftButton) {
        super.onLeftOneClick(leftButton);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
