/*
 * Hosts the service screen: initView adds a ServiceFragment to the serviceFragment container and
 * passes it a style argument of "activity". The other overrides only wrap the standard lifecycle,
 * key and touch callbacks with instrumentation calls around or before the super call.
 */
package com.pribevan.xsb_service.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.fragment.ServiceFragment;

/**
 * 服务界面
 */
@NBSInstrumented
public class ServiceActivity extends BaseActivity {
    /**
     * The container that initView fills with the fragment.
     */
    @BindView(R2.id.serviceFragment)
    FrameLayout serviceFragment;
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    	   // The event goes to the gesture instrumentation first and is then dispatched as usual,
    	   // so the return value is the normal dispatch result.
    	   NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        Fragment fragment = new ServiceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.serviceFragment, fragment);
        // commitAllowingStateLoss schedules the add rather than running it, and does not fail if
        // state was already saved; because it is scheduled, the arguments set below are in place
        // before the transaction runs.
        fragmentTransaction.commitAllowingStateLoss();
        Bundle bundle = new Bundle();
        //传入style参数，确定界面布局风格
        bundle.putString("style","activity");
        fragment.setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with begin and end instrumentation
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
}
