/*
 * Shows the result of identity verification: initView sets the title from R.string.xsb_mine_verify
 * and writes the real name and ID number passed in the "auth_name" and "auth_id" extras into two
 * labels. The lifecycle, touch and key overrides only wrap their super calls with NBS
 * instrumentation.
 */
package com.pribevan.xsb_mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.databinding.XsbMineActivityVerifyResultBinding

@NBSInstrumented
class MineVerifyResultActivity : BaseVBActivity<XsbMineActivityVerifyResultBinding>() {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * SetTextI18n is suppressed because each label is built by joining a fixed Chinese prefix with
     * the extra value.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(mViewBinding: XsbMineActivityVerifyResultBinding) {
        titleView.setTitle(getString(R.string.xsb_mine_verify))
        // With no extras at all, neither label is written.
        intent.extras?.let { bundle ->
            bundle.getString("auth_name")?.let {
                // Null or empty values are skipped, so a missing name leaves tvName unchanged
                // rather than showing a bare "真实姓名: " (real name) prefix.
                if (it.isNotEmpty()) {
                    mViewBinding.tvName.text = "真实姓名: $it"
                }
            }
            // Same rule for the ID number: only a non-empty value is shown, prefixed with "身份证号: "
            // (ID number).
            bundle.getString("auth_id")?.let {
                if (it.isNotEmpty()) {
                    mViewBinding.tvId.text = "身份证号: $it"
                }
            }
        }
    }
}
