/*
 * Builds the local-news screen on the shared subordinate-news activity. It supplies a
 * LocalFragment for a given tab string, takes its default title from a string resource, and
 * returns false for initial updating. Each lifecycle and input override wraps its super call in
 * monitoring calls, with begin before and end after where both exist.
 */
package com.pribevan.xsb_local.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;

/**
 * 本地Activity
 */
@NBSInstrumented
public class NewsLocalActivity extends NewsSubordinateActivity {
    @Override
    public boolean isInitUpData() {
        // Returning false opts this screen out of the initial update that the base class gates on
        // this flag.
        return false;
    }

    @Override
    public SubordinateFragment getFragment(String tabBean) {
        // A new fragment is made on every call and given the tab string before it is returned, so
        // it holds its parameter from the start.
        LocalFragment fragment = new LocalFragment();
        fragment.setParam(tabBean);
        return fragment;
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.news_local_title);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the gesture before normal dispatch, so it is tracked whatever the base class
        // returns.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Wrapped by begin and end calls, so the measurement covers the base activity's whole
        // onCreate, including its fragment setup.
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
        // Stop has a single monitoring call, made before super rather than around it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
