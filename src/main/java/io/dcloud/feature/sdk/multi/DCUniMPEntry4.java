/*
 * Instruments the callbacks of the DCUniMPEntry activity with NBS calls and otherwise defers to
 * it. Create, start, restart and resume are surrounded by a begin report before super and an end
 * report after, so the span measures the superclass work. Touch, key and stop events are reported
 * once ahead of delegation, and all return values come from the superclass.
 */
package io.dcloud.feature.sdk.multi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.dcloud.feature.unimp.DCUniMPEntry;

@NBSInstrumented
public class DCUniMPEntry4 extends DCUniMPEntry {

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Placing begin before super.onCreate and end after it keeps all of the creation work
		// inside the measured span.
		NBSAppInstrumentation.activityCreateBeginIns(this) ;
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
		// Stop is reported once ahead of super, with no closing report.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

}
