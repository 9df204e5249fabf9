/*
 * An activity that inflates the same sort layout as the item screen and uses a plain
 * BaseViewModel. Its main hook runs the base class's main and then calls initFragment. Each
 * lifecycle override records NBS begin and end calls around its super call. Touch and key events
 * are reported to NBS before the normal dispatch, and each handler still returns super's result.
 */
package com.melnefen.jxttn.djh.activity.music

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent

import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.databinding.LiteMusicSortMainLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class LiteMusicSortMainActivity :
    BaseBindingActivity<LiteMusicSortMainLayoutBinding, BaseViewModel, String>() {


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): LiteMusicSortMainLayoutBinding {


        // The non-null assertion throws NullPointerException if the inflater is null.
        return LiteMusicSortMainLayoutBinding.inflate(layoutInflater!!)

    }

    override fun main() {
        // The base class's main runs before this class's own setup step.
        super.main()
        initFragment()


    }

    private fun initFragment() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Sitting between the begin and end calls puts the base class's creation work inside the
        // recorded span.
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        // Stop is reported with a single call before super, with no matching end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key code is passed to the instrumentation, and the event still goes to the
        // normal handler.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
