/*
 * Shows the raw scan text that ScannerActivity passes when it cannot route a result. initView
 * reads the string extra stored under ScannerResultActivityKey and puts it in the result text
 * view. The remaining overrides only wrap the superclass lifecycle, touch and key calls in
 * instrumentation begin and end hooks, and return the superclass results unchanged.
 */
package com.pribevan.scanner.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.scanner.R;

@NBSInstrumented
public class ScannerResultActivity extends BaseActivity{
    /**
     * Bundle key shared with ScannerActivity, which stores the scan text under it before jumping
     * here.
     */
    public static final String ScannerResultActivityKey = "ScannerResultActivityKey";
    TextView tvTextResult;

    @Override
    public void initView(IBasePresenter presenter) {
        tvTextResult=findViewById(R.id.tv_text_result);
        // Must run after the view lookup, because setResultText writes into tvTextResult.
        setResultText();
    }

    private void setResultText() {
        String result = JumpUtils.getString(ScannerResultActivityKey, getIntent());
        tvTextResult.setText(result);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported before normal dispatch, and the value returned is the
        // superclass's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
