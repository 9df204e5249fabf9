/*
 * Shows the TV live screen and picks one of two fragments from the launching intent. If the
 * intent's data URI contains the JUMP_PATH_TV_LIVE3 string, it hosts a
 * WatchTvLiveWithListFragment, hides every right title button and passes the URI string as
 * arguments. Otherwise it hosts a plain WatchTvLiveFragment that receives the intent extras. In
 * both cases currentFragment is typed as WatchTvLiveFragment, so the pause, resume, reload and
 * share paths work the same way. The class is open, and its lifecycle and input overrides wrap the
 * default behaviour in NBS instrumentation calls.
 */
package com.lorvivan.tvlive.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.lorvivan.tvlive.ui.fragment.WatchTvLiveFragment
import com.lorvivan.tvlive.ui.fragment.WatchTvLiveWithListFragment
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
 * 看电视详情跳转界面类。
 */
@NBSInstrumented
open class WatchTvLiveActivity : BaseVBActivity<ActivityWatchTvLiveBinding>() {
    /**
     * 当前fragment
     */
    private var currentFragment: WatchTvLiveFragment? = null

    @SuppressLint("CommitTransaction")
    override fun initView(mViewBinding: ActivityWatchTvLiveBinding) {
        setTitleView(mViewBinding.titleView)
        mViewBinding.titleView.setTitle("看电视")
        mViewBinding.titleView.setBackgroundResource(R.color.color_ffffff)
        mViewBinding.titleView.setRightOneImge(R.drawable.nav_bar_refresh_btn_normal)
        mViewBinding.titleView.setRightTwoImge(R.drawable.app_navigation_icon_share)
        // Kotlin's toString on a nullable value returns the text "null" when the intent has no
        // data, so the test still runs without throwing.
        if (intent.data.toString().contains(getString(R.string.JUMP_PATH_TV_LIVE3))) {
            // This subtype fits the WatchTvLiveFragment field, so every later callback treats both
            // fragments alike.
            currentFragment = WatchTvLiveWithListFragment()
            // Both the text and image forms of both right slots are hidden, so in list mode the
            // refresh and share buttons cannot be clicked.
            mViewBinding.titleView.tv_right_one.visibility=View.GONE
            mViewBinding.titleView.tv_right_two.visibility=View.GONE
            mViewBinding.titleView.imb_right_one.visibility=View.GONE
            mViewBinding.titleView.imb_right_two.visibility=View.GONE
            currentFragment?.let {
                var bundle = Bundle()
                // The same full URI string is stored under both keys, and no extras are passed in
                // this branch.
                bundle.putString("tv_url", intent.data.toString())
                bundle.putString("activity_id", intent.data.toString())
                it.arguments = bundle
            }
            // Each branch commits its own transaction, and the non-null assertion holds because
            // the field was set in that branch.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment!!).commit()
        } else {
            currentFragment = WatchTvLiveFragment()
            // The plain fragment gets the extras unchanged, which may be null.
            currentFragment?.let { it.arguments = intent?.extras }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment!!).commit()
        }
    }

    override fun onPause() {
        super.onPause()
        // The fragment's tab pause runs only after the activity has paused.
        currentFragment?.onTabPause()
    }

    override fun onResume() {
        // The end mark comes after the fragment's onTabResume, so the measured span covers it.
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
        // Stop is recorded with a single call before super, and there is no end call.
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
        // The fragment's reload is only reachable in the plain-fragment mode, because the list
        // mode hides this button.
        currentFragment?.reload()
    }

    override fun onRightTwoClick(view: View?) {
        super.onRightTwoClick(view)
        // The data is read through a getter method here, and nothing is shared if it is null.
        val data = currentFragment?.getCurrentData()
        if (data != null) {
            // A null or empty shareTitle falls back to the name; for example, shareTitle null with
            // name "News" gives "News".
            var title = if(data.shareTitle.isNullOrEmpty()) data.name else data.shareTitle
            ShareUtils.showShareDialog(this, UMengToolsInit.ShareBean(title, data.share_link, data.pic,data.shareSummary), null)
        }
    }

}
