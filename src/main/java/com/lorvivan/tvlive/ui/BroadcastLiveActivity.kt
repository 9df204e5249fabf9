/*
 * Shows the radio live screen by hosting a BroadcastLiveFragment in fragment_container under a
 * title bar with a refresh button and a share button. initView builds the fragment, hands it the
 * launching intent's extras and swaps it in, and currentFragment keeps that instance so later
 * callbacks can reach it. Pause and resume are forwarded to the fragment's tab hooks, the title
 * buttons drive its reload and share, and the remaining lifecycle and input overrides wrap the
 * default behaviour in NBS instrumentation calls.
 */
package com.lorvivan.tvlive.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.lorvivan.tvlive.ui.fragment.BroadcastLiveFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.utils.ShareUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.ActivityWatchTvLiveBinding

/**
 * 广电台详情跳转界面类。
 */
@NBSInstrumented
class BroadcastLiveActivity : BaseVBActivity<ActivityWatchTvLiveBinding>() {
    /**
     * 当前fragment
     */
    private var currentFragment: BroadcastLiveFragment? = null

    @SuppressLint("CommitTransaction")
    override fun initView(mViewBinding: ActivityWatchTvLiveBinding) {
        setTitleView(mViewBinding.titleView)
        // The fragment is created before its arguments are set and before the transaction, because
        // both of those steps use this instance.
        currentFragment = BroadcastLiveFragment()
        mViewBinding.titleView.setTitle("听广播")
        mViewBinding.titleView.setBackgroundResource(R.color.color_f3f4f6)
        //设置刷新按钮图片
        mViewBinding.titleView.setRightOneImge(R.drawable.nav_bar_refresh_btn_normal)
        mViewBinding.titleView.setRightTwoImge(R.drawable.app_navigation_icon_share)
        // The extras are passed through as they are, so an intent without extras leaves the
        // fragment with null arguments.
        currentFragment?.let { it.arguments = intent?.extras }
        // The non-null assertion holds because the field was assigned a few lines above. commit()
        // schedules the replacement instead of running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment!!).commit()
    }

    override fun onPause() {
        super.onPause()
        // The fragment is told to pause only after the activity's own pause has run.
        currentFragment?.onTabPause()
    }

    override fun onResume() {
        // The begin and end calls bracket both the superclass resume and the fragment's
        // onTabResume, so the measured span includes the fragment's work.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        currentFragment?.onTabResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        // Stop is recorded with a single call before super, and there is no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRightOneClick(view: View?) {
        super.onRightOneClick(view)
        // The first right slot holds the refresh image, so clicking it asks the fragment to
        // reload.
        currentFragment?.reload()
    }

    override fun onRightTwoClick(view: View?) {
        super.onRightTwoClick(view)
        // Nothing is shared while the fragment has no current data.
        val data = currentFragment?.currentData
        if (data != null) {
           // An empty or null shareTitle falls back to the item name; for example, shareTitle null
           // with name "Radio 1" gives "Radio 1".
           var title = if(data.shareTitle.isNullOrEmpty()) data.name else data.shareTitle
          // ShareBean takes its fields in this order: title, link, picture, summary.
          ShareUtils.showShareDialog(this, UMengToolsInit.ShareBean(title, data.share_link, data.pic,data.shareSummary), null)
        }
    }
}
