/*
 * Opens as an empty screen that closes itself on its first resume; if it was launched with the
 * boolean extra moveTaskToFront set, it first asks ActivityManager to bring its own task to the
 * foreground with the home screen behind it. The flag is read from the launching intent in
 * initView and used in onResume, so it depends on initView running before the first resume;
 * otherwise the flag stays false and the screen only closes. The other overrides wrap lifecycle
 * and input callbacks in NBS begin/end calls around the superclass call.
 */
package com.pribevan.xsb_main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 推送空窗口
 */
@NBSInstrumented
public class PushEmptyActivity extends BaseActivity {

    /**
     * Defaults to false when the extra is absent, and then onResume only finishes.
     */
    boolean moveTaskToFront;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        moveTaskToFront = getIntent().getBooleanExtra("moveTaskToFront", false);
    }

    @Override
    public boolean isAudioFloatDisable() {
        return false;
    }

    public void moveTaskToFront() {
        // Gets ActivityManager through the application context; the null check skips the move when
        // the service is unavailable.
        ActivityManager am = (ActivityManager) XSBCoreApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // MOVE_TASK_WITH_HOME places the home screen behind this task, so backing out of it
            // lands on home.
            am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Both branches finish, so the activity never stays past its first resume; the task move
        // is issued before finish().
        if (moveTaskToFront) {
            moveTaskToFront();
            finish();
        } else
            finish();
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
