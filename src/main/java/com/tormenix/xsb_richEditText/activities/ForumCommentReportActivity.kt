/*
 * Lets a user report a comment or a post. initView first sends a user who is not logged in to the
 * login flow, then wires a radio group that sets type to a reason from 1 to 5 and enables the
 * report button. On click the reason and the optional text are checked, and a ForumWhistleRequest
 * is built from the intent's id, the reason and the text. The request goes to reportComment or to
 * reportPost depending on the "ReportType" extra, and its result is handled by
 * ForumCommentReportCallback. onActivityResult closes the screen if the user comes back still not
 * logged in.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityReportBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.request.ForumWhistleRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.toast
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

@NBSInstrumented
class ForumCommentReportActivity : BaseUIActivity<AreActivityReportBinding>() {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    //举报理由，取值 1~5，由选中的单选项决定
    var type: Int? = null
    /**
     * Read from the intent on first access; it is null if the intent is null or the extra is
     * missing, and it is passed into the request unchanged.
     */
    val id by lazy {
        intent?.let { JumpUtils.getString("id", it) }
    }

    /**
     * Only the exact string "1" selects the comment endpoint; any other value, including null,
     * selects the post endpoint.
     */
    private val reportType by lazy {
        intent?.let { JumpUtils.getString("ReportType", it) }
    }

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    override fun AreActivityReportBinding.initView() {
        // Runs before any listener is set; onActivityResult below finishes the screen when a
        // result arrives and the user is still not logged in.
        RequestUtil.checkLoginAndToLogin(this@ForumCommentReportActivity, 134)
        // A checked id other than rb1 to rb5 leaves type as it was, but the button is still
        // enabled below.
        rgRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.rb1) {
                type = 1
            } else if (i == R.id.rb2) {
                type = 2
            } else if (i == R.id.rb3) {
                type = 3
            } else if (i == R.id.rb4) {
                type = 4
            } else if (i == R.id.rb5) {
                type = 5
            }
            // The button is enabled on any check, so the click handler must still check type
            // itself.
            rtvReport.isEnabled = true
            ClickTracker.trackRadioGroup(radioGroup, i)
        }

        rtvReport.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // Each early return also calls trackViewOnClick and onClickEventExit, so every
            // onClickEventEnter gets its matching exit.
            if (type == null || type !in 1..5) {
                "请选择一个举报理由".toast()
                ClickTracker.trackViewOnClick(it)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            // For reasons 1 to 4 an empty text is allowed and is sent as an empty string.
            val content = edtContent.text.toString()
            //选择“其他”时必须填写补充说明
            if (type == 5 && TextUtils.isEmpty(content)) {
                "请填写其他补充说明".toast()
                ClickTracker.trackViewOnClick(it)
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            val taskCallback = ForumCommentReportCallback(this@ForumCommentReportActivity)
            // The reason is sent as a string, for example type 3 becomes "3"; the guard above
            // ensures it is never null here.
            val request = ForumWhistleRequest(
                id,
                "${type}",
                content
            )
            // TextUtils.equals returns false for a null reportType, so a missing extra falls
            // through to reportPost.
            val call = if (TextUtils.equals(
                    "1",
                    reportType
                )
            ) NetApiInstance.netApi.reportComment(request) else NetApiInstance.netApi.reportPost(
                request
            )
            // The request is sent here; success or failure is handled by the callback, which holds
            // this activity.
            CreateTaskFactory.createTask(taskCallback, call, 0)
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun showRightMoreIcon(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("-------onActivityResult------->${XSBCoreApplication.getInstance().isLogin}")
        // This runs for any request code, so any result that arrives while the user is logged out
        // closes the report screen.
        if (!XSBCoreApplication.getInstance().isLogin) {//取消登录
            finish()
        }
    }

    /**
     * Each lifecycle override calls super between the begin and end instrumentation calls; onStop
     * makes a single call before super.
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


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
