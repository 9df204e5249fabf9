/*
 * Hosts a study screen whose content lives in a fragment declared in the layout. initView only
 * fetches that fragment by its id. Every lifecycle and input override forwards to BaseActivity
 * unchanged, wrapping the call with NBS instrumentation calls so the timing and event agent sees
 * each step.
 */
package com.torsadex.familyeducation.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.fragment.FamilyEducationStudyFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

@NBSInstrumented
public class FamilyEducationStudyActivity extends BaseActivity<IBasePresenter> {

    /**
     * Set once in initView from the fragment manager. It is null if no fragment is attached under
     * R.id.fragment_study at that moment. Nothing else in this class reads it.
     */
    FamilyEducationStudyFragment studyFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported before normal dispatch, and super's result is returned
        // unchanged, so touch handling behaves as if the hook were absent.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        // The cast throws ClassCastException if a fragment of another type sits at this id.
        // findFragmentById returns null if the layout's fragment has not been attached yet.
        studyFragment = (FamilyEducationStudyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_study);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls bracket only super.onCreate, so the measured span covers exactly
        // the base class's creation work.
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
        // Unlike the other lifecycle hooks, stop is a single report made before super runs, with
        // no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
