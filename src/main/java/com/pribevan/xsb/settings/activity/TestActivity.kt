/*
 * An activity that only shows the act_test layout. Each override calls its superclass method, with
 * instrumentation calls around it. Lifecycle methods call a begin hook before super and an end
 * hook after. onStop and onKeyDown report once before super, and touch events are reported before
 * normal dispatch.
 */
package com.pribevan.xsb.settings.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb.settings.R

@NBSInstrumented
class TestActivity : AppCompatActivity() {

    /**
     * Reports the touch first, then returns whatever normal dispatch returns, so event handling is
     * unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Sits between super.onCreate and the end hook, so layout inflation falls inside the
        // create begin/end pair.
        setContentView(R.layout.act_test)
        NBSAppInstrumentation.activityCreateEndIns()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        // Only records the key code; the key event is still handled by the superclass.
        return super.onKeyDown(keyCode, event)

    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()

    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()

    }

    /**
     * Unlike the other lifecycle methods, stop has a single instrumentation call, made before
     * super.onStop.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()

    }
}
