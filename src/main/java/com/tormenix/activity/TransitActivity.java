/*
 * Forwards each lifecycle, touch and key callback to UriOpenActivity, which does the routing, and
 * wraps most of them in NBS instrumentation calls so the monitoring agent can time or record each
 * step. The calls are made either side of the super call, so the recorded span covers the parent's
 * work. onDestroy and onNewIntent only delegate.
 */
package com.tormenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.xsb_main.UriOpenActivity;

/**
 * 路由中转页，由 UriOpenActivity 处理分发
 */

@NBSInstrumented
public class TransitActivity extends UriOpenActivity {
    public static final String UriOpenSchemeKey = "xsbScheme";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture before dispatching, then returns the parent's result unchanged, so
        // touch handling behaves as if this override did not exist.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Begin and end surround super.onCreate so the timing includes the parent's dispatch work;
        // calling the end hook before super would measure almost nothing.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key, then leaves the outcome, including back-key handling, to the parent.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        // Same begin, super, end pattern as onCreate, applied to the restart step.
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
        // Unlike the other lifecycle hooks, stop uses one call placed before super rather than a
        // begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
