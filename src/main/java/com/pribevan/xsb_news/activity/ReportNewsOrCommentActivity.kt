/*
 * Shows a list of report reasons fetched from the server, lets the user pick one and optionally
 * describe it, then submits a report for the item named by the launching intent. initView wires
 * the adapter and submit button and starts loading the reasons. When the user is not logged in, it
 * also opens the login page. If login did not succeed, the screen closes, triggered either by a
 * local broadcast or by the activity result.
 */
package com.pribevan.xsb_news.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.bean.NewsOrCommentReportBean
import com.pribevan.xsb_news.databinding.NewsActivityReportNewsOrCommentBinding

@NBSInstrumented
class ReportNewsOrCommentActivity :
    BaseVBActivity<NewsActivityReportNewsOrCommentBinding>() {
    /**
     * Read lazily from the launching intent's "id" extra on first use, which happens when the
     * report is submitted.
     */
    val related_id by lazy { JumpUtils.getString("id", intent) }

    val related_type by lazy { JumpUtils.getInt("target_type", intent) }

    /**
     * 获取当前选中的item
     */
    private fun getCurrentChoose(): NewsOrCommentReportBean? =
        adapter?.data?.firstOrNull { it.isChoose }

    /**
     * Same instance that initView sets as the list's adapter; it is null until then, so
     * getCurrentChoose and loadData do nothing before setup.
     */
    var adapter: ReportNewsOrCommentAdapter? = null
    override fun getTitleViewTitle(): CharSequence = "举报"
    var receiver: BroadcastReceiver? = null

    override fun initView(binding: NewsActivityReportNewsOrCommentBinding?) {
        binding?.let {
            it.rlvContent.apply {
                // Inside apply this assigns the RecyclerView's own adapter, and the inner line
                // also keeps the instance in the activity field so submit can read the chosen
                // reason.
                adapter =
                    ReportNewsOrCommentAdapter().apply {
                        // The adapter enables this button once a reason is tapped.
                        rtvSubmit = it.tvSubmit
                        this@ReportNewsOrCommentActivity.adapter = this
                    }
            }
            it.tvSubmit.setOnClickListener {
                submit()
            }
        }
        loadData()
        // Without a login, a one-shot receiver is registered and the login page is opened, so this
        // screen can close if the user comes back still logged out.
        if (!XSBCoreApplication.getInstance().isLogin) {
            val action = "com.pribevan.xsb.login.result"
            val filter = IntentFilter(action)
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Unregisters itself first so it reacts to only one broadcast; onDestroy may
                    // try to unregister it again.
                    LocalBroadcastManager.getInstance(this@ReportNewsOrCommentActivity)
                        .unregisterReceiver(this)
                    //未登录的状态下，关闭当前页面
                    if (XSBCoreApplication.getInstance().isLogin.not()) finish()
                }
            }
            LocalBroadcastManager.getInstance(this@ReportNewsOrCommentActivity)
                .registerReceiver(receiver!!, filter)
            // 124231 is the request code that comes back to onActivityResult.
            JumpUtils.activityJump(
                this@ReportNewsOrCommentActivity,
                R.string.loginregister_login_path,
                124231
            );
        }
    }

    private fun submit() {
        val report = getCurrentChoose()
        if (report == null) {
            ToastUtils.showBottomText(this, "请选择一个举报理由")
            return
        }
        //其他
        val desc = mViewBinding.edtContent.text.toString()
        // Code "5" needs a non-empty description: choosing it with an empty field shows a toast
        // and sends nothing.
        if (report.code == "5" && TextUtils.isEmpty(desc)) {
            ToastUtils.showBottomText(this, "请填写其他补充说明")
            return
        }
        showProgressDialog("正在提交...")
        NetGo.goSuccess<String?>(
            NewsApplication.getApi().submitNewsOrCommentReport(
                mutableMapOf<String, String>().apply {
                    this["related_type"] = related_type.toString()
                    this["related_id"] = related_id
                    this["complain_type"] = report.code
                    // The remark is always sent, as an empty string when nothing was typed.
                    this["remark"] = desc
                }
            ), {
                // This lambda only hides the progress dialog without finishing, so the page stays
                // open for another try.
                disMissProgress()
            }) {
            ToastUtils.showBottomText(this, "举报成功")
            disMissProgress()
            finish()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        // Replaces the adapter's whole list and redraws it; if the adapter is still null, the
        // result is dropped.
        NetGo.goSuccess(NewsApplication.getApi().newsOrCommentReportList()) {
            adapter?.apply {
                this.data = it
                notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also closes the screen on returning from login without being logged in, regardless of
        // whether a broadcast arrived.
        if (XSBCoreApplication.getInstance().isLogin.not()) {
            finish()
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑广播接收
        try {
            receiver?.let {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            }
        } catch (e: Exception) {
        }
    }
}
