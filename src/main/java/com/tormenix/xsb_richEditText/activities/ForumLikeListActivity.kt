/*
 * Shows a ForumVideoZanFragment inside the flContent container. The activity itself loads nothing
 * and observes nothing, since initObserve and initRequestData are empty. Its other overrides only
 * wrap the base class's touch, key and lifecycle calls with NBS instrumentation.
 */
package com.tormenix.xsb_richEditText.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityForumLikeBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.fragment.ForumVideoZanFragment

@NBSInstrumented
class ForumLikeListActivity : BaseUIActivity<ActivityForumLikeBinding>() {

    /**
     * The event is passed to the gesture instrument first, and the result of normal dispatch is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    /**
     * The fragment is added, not replaced, each time initView runs. commitAllowingStateLoss does
     * not throw if the state has already been saved, but then the transaction can be lost when the
     * activity is restored.
     */
    override fun ActivityForumLikeBinding.initView() {
        //添加Fragment
        supportFragmentManager.beginTransaction().add(R.id.flContent, ForumVideoZanFragment())
            .commitAllowingStateLoss()
    }

    /**
     * super.onCreate sits between the begin and end calls so the creation step is measured in
     * full; the other lifecycle overrides follow the same pattern.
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
     * The key code is recorded, and handling is then left to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
