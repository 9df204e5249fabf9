/*
 * Shows a step count in one text view. onCreate inflates the layout, finds the view and gives it a
 * click listener that asks SensorMotionStep for the count and writes the result back into that
 * same view. Every lifecycle, touch and key callback reports to the NBS tracking classes first and
 * then delegates to Activity unchanged.
 */
package com.tormenix.xsb_sensors_step;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@NBSInstrumented
public class StepActivity extends Activity {

    /**
     * The text view is passed in rather than kept in a field, so the callback given to
     * getStepCount writes to the view that was clicked. The NBS enter and exit calls wrap the
     * whole handler, so the step request and ClickTracker both run between them.
     */
    @QtDataInstrumented
    private static void onStepViewClick(TextView textView, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        SensorMotionStep.getStepCount(v.getContext(), stepCount -> showStepCount(textView, stepCount));
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void showStepCount(TextView textView, int count) {
        // The count is joined straight to the suffix with no grouping or locale formatting, so
        // 1234 becomes "1234步".
        textView.setText(count + "步");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is reported before normal dispatch, and the result from super is returned as
        // is.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        // Begin comes before super.onCreate and end comes after the listener is attached, so the
        // span between them covers all of this screen's setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        TextView textView = findViewById(R.id.textview);
        textView.setOnClickListener(view -> onStepViewClick(textView,view));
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
        // Stop is reported with one call before super.onStop and has no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
