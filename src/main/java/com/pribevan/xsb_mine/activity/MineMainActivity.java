/*
 * Hosts a single MineFragment inside the fl_mine container and adds nothing else of its own.
 * initView creates the fragment and adds it in one transaction. Each lifecycle override wraps the
 * matching super call with the instrumentation calls, and touch and key events are reported before
 * they are passed on unchanged.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.fragment.MineFragment;

@NBSInstrumented
public class MineMainActivity extends BaseActivity {

    MineFragment mineFragment;
    @Override
    public void initView(IBasePresenter presenter) {
       mineFragment = new MineFragment();
       // commitAllowingStateLoss does not throw if the activity's state has already been saved,
       // but a transaction committed then can be lost when that state is restored.
       getSupportFragmentManager().beginTransaction().add(R.id.fl_mine,mineFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start and end markers around super let the instrumentation time creation, which includes
        // the initView setup run by the base class.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        // Stop is reported once, before super, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is recorded first, and the result of super is returned as is, so event
        // handling does not change.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key code is reported; the event still reaches super and its result is returned.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
