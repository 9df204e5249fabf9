/*
 * Shows a raffle notice in an activity based on BaseDialogActivity, filled from the title, content
 * and link extras that show puts into the intent. Tapping the raffle image opens the link when it
 * is non-empty and closes the activity either way; the close icon only closes it. Each lifecycle,
 * touch and key override wraps its super call in instrumentation calls and returns super's result
 * unchanged.
 */
package com.pribevan.xsb_news.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_news.R

@NBSInstrumented
class RaffleDialogActivity : BaseDialogActivity() {

    /**
     * Each touch event is passed to instrumentation first; super's result alone decides whether
     * the event counts as consumed.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_raffle)
        findViewById<View>(R.id.iv_close).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        findViewById<View>(R.id.iv_click_raffle).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // With no extras, or a null or empty link, the jump is skipped and the tap only closes
            // the notice.
            intent.extras?.let {
                val string = it.getString("link")
                if (!TextUtils.isEmpty(string)) {
                    JumpUtils.activityJump(this, string)
                }
            }
            // finish runs whether or not a jump happened, so this image always dismisses the
            // notice.
            finish()
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Both text views are filled directly from the extras, with no fallback text when a key is
        // missing.
        findViewById<RoundTextView>(R.id.rtv_raffle_info).text = intent.extras?.getString("content")
        findViewById<RoundTextView>(R.id.rtv_raffle_title).text = intent.extras?.getString("title")
        NBSAppInstrumentation.activityCreateEndIns()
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

    companion object {

        /**
         * 显示提醒窗
         * @param context
         * @param title
         * @param content 所有文本内容
         */
        fun show(context: Context, title: String, content: String, link: String?) {
            val intent = Intent(context, RaffleDialogActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("link", link)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
