/*
 * Hosts the study-statistics screen: it reads a whitelist flag and a parcelable credit list from
 * the launching intent, copies both into a Bundle, and adds a StudyStatisticFragment carrying that
 * Bundle to the fl_fragment container. The remaining overrides only wrap the base activity's input
 * and lifecycle callbacks in performance instrumentation calls, and leave the behaviour itself to
 * the superclass.
 */
package com.torsadex.familyeducation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.fragment.StudyStatisticFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

import java.util.ArrayList;

/**
 * 学习统计
 */
@NBSInstrumented
public class LearnStatisticActivity extends BaseActivity<IBasePresenter> {
    @Override
    public void initView(IBasePresenter presenter) {
        // Builds the fragment's arguments from the intent; when there is no intent or no credit
        // list extra, whiteList stays false and an empty list is sent instead, so the fragment
        // never receives a null credit list.
        Fragment fragment = new StudyStatisticFragment();
        ArrayList creditList = new ArrayList<>();
        Intent intent = getIntent();
        boolean whiteList = false;
        if (intent != null) {
            whiteList = intent.getBooleanExtra("whiteList", false);
            creditList = intent.getParcelableArrayListExtra("creditList");
            if (creditList == null) {
                creditList = new ArrayList<>();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("whiteList",whiteList);
        //传递学分列表
        bundle.putParcelableArrayList("creditList", creditList);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved, at the cost that this add may be lost when that saved state is later
        // restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket super so the measured span covers the base class's own
        // creation work; onRestart, onResume and onStart below follow the same pattern.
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
        // Stop is reported with a single call made before the base class handles it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
