/*
 * A full-screen screen whose only action is the tvComplete button, which closes it. It loads no
 * data and observes nothing, since initObserve and initRequestData are empty. The remaining
 * overrides wrap the base class's touch, key and lifecycle calls with NBS instrumentation.
 */
package com.tormenix.xsb_richEditText.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.tormenix.xsb_richEditTex.databinding.AreForumPublishCompleteBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity

@NBSInstrumented
class ForumPublishCompleteActivity : BaseUIActivity<AreForumPublishCompleteBinding>() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    /**
     * Returning true turns on the base class's full-screen hook for this screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun AreForumPublishCompleteBinding.initView() {
        // finish only schedules the close, so the tracking and the exit call below still run, and
        // onClickEventEnter keeps its matching exit.
        tvComplete.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            finish()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Each lifecycle override keeps the super call between its begin and end instrumentation
     * calls; onStop makes one call before super.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    /**
     * The key code is recorded before the base class handles the key, so Back still behaves
     * normally.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
