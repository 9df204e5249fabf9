/*
 * Hosts a ForumVideoTabFragment inside flVideoParent, setting SHOW_BACK_IMG to true in its
 * arguments. initView reads scrollToTarget from the intent and keeps both it and the fragment in
 * public fields. The rest of the class forwards lifecycle, touch and key events to the NBS
 * instrumentation, asks for light status bar text and passes activity results on to UMengTools.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityForumVideoTabBinding
import com.tormenix.xsb_richEditText.fragment.ForumVideoTabFragment
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.utils.LogUtils

@NBSInstrumented
class ForumVideoTabActivity : BaseVBActivity<ActivityForumVideoTabBinding>() {
    companion object {
        const val SHOW_BACK_IMG = "SHOW_BACK_IMG"
    }

    /*要滚动到的目标位置*/
    var scrollToTarget = 0

    var videoTabFragment: ForumVideoTabFragment? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun setStatusBarTextColor() {
        // statusBarDarkFont(false) asks ImmersionBar for light status bar text and icons.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    /**
     * The body is empty, so progress dialog requests from the base class show nothing here.
     */
    override fun showProgressDialog(progressMsg: String?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result also goes to UMengTools after the superclass has handled it.
        UMengTools.onActivityResult(this, requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The NBS begin and end calls wrap the super call; onRestart, onResume and onStart follow
        // the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Here the superclass runs before NewsApplication.clearCachedComment(), the reverse of the order in
        // ForumReplyListActivity.
        super.onDestroy()
        NewsApplication.clearCachedComment()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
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

    override fun initView(mViewBinding: ActivityForumVideoTabBinding) {
        scrollToTarget = JumpUtils.getInt("scrollToTarget", intent)
        // A -1 from JumpUtils.getInt falls back to position 0; every other value is kept.
        if (scrollToTarget == -1) { scrollToTarget = 0 }
        videoTabFragment = ForumVideoTabFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SHOW_BACK_IMG, true)
            }
        }

        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the cost that the transaction can be lost on restore; the !! holds because the
        // field was assigned just above.
        supportFragmentManager.beginTransaction().add(R.id.flVideoParent,videoTabFragment!!).commitAllowingStateLoss()
        LogUtils.log("----------ForumVideoTabActivity---initView-------------->")
    }
}
