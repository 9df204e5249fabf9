/*
 * Lets the user edit a profile introduction or, when the launching intent sets isChangeDevice,
 * bind a device identification code, using one text field and a live length counter. initView
 * fills the field from intent extras or the stored device code and shows the review status.
 * onRightOneClick posts either the code or the introduction and closes the screen on success. The
 * mode flag is read in getTitleViewTitle and then consulted by initView and onRightOneClick. Every
 * lifecycle, touch and key override wraps its super call with NBS instrumentation calls.
 */
package com.pribevan.xsb_mine.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.addTextChangedListener

import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.api.Api
import com.pribevan.xsb_mine.bean.MineAccountDetails
import com.pribevan.xsb_mine.bean.UniCodeBean
import com.pribevan.xsb_mine.databinding.XsbMineActivityEditIntroductionBinding
import com.pribevan.xsb_mine.utils.ApiUtil

/**
 * 编辑个性简介
 */
@NBSInstrumented
class MineEditIntroductionActivity : BaseVBActivity<XsbMineActivityEditIntroductionBinding>() {
    /**
     * Only assigned in getTitleViewTitle from the "isChangeDevice" extra, so initView and
     * onRightOneClick see true only after that method has run; it picks both the hint and which
     * request is sent.
     */
    var isChangeDevice = false
    /**
     * Read from resources on first use; in this class it only feeds the counter text, e.g. 12
     * typed characters with a limit of 100 show "12/100", and the typed length itself is not cut
     * here.
     */
    private val maxIntroductionLength by lazy {
        resources.getInteger(R.integer.xsb_mine_maxIntroductionLength)
    }

    /**
     * Reports the gesture to the NBS agent before normal dispatch; the return value is still the
     * one from super.
     */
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
     * Reads the mode as a side effect, so the title and the mode flag agree: "绑定识别码" (bind code)
     * in device mode, otherwise "个性简介" (personal introduction).
     */
    override fun getTitleViewTitle(): String {
        isChangeDevice = intent.getBooleanExtra("isChangeDevice", false)
        return if (isChangeDevice) "绑定识别码" else "个性简介"
    }

    override fun initView(mViewBinding: XsbMineActivityEditIntroductionBinding?) {
        mViewBinding?.let { binding ->
            binding.imgClear.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                binding.etContent.setText("")
                ClickTracker.trackViewOnClick(view)
                NBSActionInstrumentation.onClickEventExit()
            }
            if (isChangeDevice) {
                binding.etContent.hint = "修改或绑定识别码"
                // Pre-fills the field with the code saved after the last successful bind; a null
                // or empty value leaves it blank.
                val deviceCodeBind = AppBaseConfigUtils.instance.deviceCodeBind
                if (deviceCodeBind?.isNotEmpty() == true) {
                    binding.etContent.setText(deviceCodeBind)
                }
            }
            binding.rtvTextLength.text = "0/$maxIntroductionLength"
            // Keeps the length counter in step with the typed text
            binding.etContent.addTextChangedListener(afterTextChanged = {
                binding.rtvTextLength.text = "${it?.length ?: 0}/$maxIntroductionLength"
            })
            // Set after the text listener is registered, so the counter follows the introduction's
            // length, e.g. a 20-character extra with a limit of 100 shows "20/100".
            val mineIntroduction = intent.getStringExtra("mineIntroduction")
            if (mineIntroduction?.isNotEmpty() == true) {
                binding.etContent.setText(mineIntroduction)
            }
            // Status 0 shows the text from MineAccountDetails.mineIntroductionStatus(0, 0) in the
            // auditing colour; status 2 shows the rejection with the
            // "mineIntroductionStatusNoReason" extra in the fail colour; any other value leaves
            // rtvStatus untouched.
            val mineIntroductionStatus = intent.getIntExtra("mineIntroductionStatus", 0)
            if (mineIntroductionStatus != 0) {
                if (mineIntroductionStatus == 2) {
                    val reason = intent.getStringExtra("mineIntroductionStatusNoReason")
                    binding.rtvStatus.visibility = View.VISIBLE
                    binding.rtvStatus.text = "审核不通过：$reason"
                    binding.rtvStatus.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.mine_mineIntroduction_status_fail,
                            null
                        )
                    )
                }
            } else {
                binding.rtvStatus.visibility = View.VISIBLE
                binding.rtvStatus.text =
                    MineAccountDetails.mineIntroductionStatus(mineIntroductionStatus, 0)
                binding.rtvStatus.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.mine_mineIntroduction_status_auditing,
                        null
                    )
                )
            }
            binding.etContent.addTextChangedListener { }
        }
        // The left title button cancels by finishing without saving; the right button is
        // relabelled "完成" (done) and tinted with the app theme colour.
        titleView?.let {
            it.setLeftOne("  取消")
            it.tv_left_one.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                finish()
                ClickTracker.trackViewOnClick(view)
                NBSActionInstrumentation.onClickEventExit()
            }
            it.setRightOneText("完成")
            it.tv_right_one.setTextColor(AppBaseConfigUtils.instance.appThemeColor)
        }
    }

    /**
     * Reads the field text once and sends it: device mode rejects an empty code with a toast,
     * while the introduction branch sends the text as is, empty included.
     */
    override fun onRightOneClick(v: View?) {
        // 保存
        val content: String = mViewBinding.etContent.text.toString()
        // 调用保存
        if (isChangeDevice) {
            if (content.isEmpty()) {
                ToastUtils.showBottomText(this, "请填写设备识别码")
                return
            }
            // 绑定手机设备
            val task: BaseTask<RT<Void>> =
                CreateTaskFactory.createService(Api::class.java).submitUniCode(UniCodeBean(content))
            // Only code 0 in a non-null response counts as success; any other code shows the
            // server message or a fixed failure text.
            task.setCallback(object : ApiCallback<RT<Void>> {
                override fun onError(errMsg: String?, errCode: Int) {
                    ToastUtils.showBottomText(this@MineEditIntroductionActivity, "设备识别码修改失败")
                }

                override fun onSuccess(data: RT<Void>?) {
                    if (data != null) {
                        if (data.code == 0) {
                            ToastUtils.showBottomText(
                                this@MineEditIntroductionActivity,
                                "设备识别码修改成功"
                            )
                            // Saved so the next device-mode opening pre-fills the field with this
                            // code.
                            AppBaseConfigUtils.instance.deviceCodeBind = content
                            finish()
                        } else {
                            ToastUtils.showBottomText(
                                this@MineEditIntroductionActivity, data.message
                                    ?: "设备识别码修改失败"
                            )
                        }
                    } else {
                        ToastUtils.showBottomText(this@MineEditIntroductionActivity, "设备识别码修改失败")
                    }
                }

                override fun onCancel() {
                }
            })
            // The callback is attached before exe starts the request, so it is in place when a
            // result comes back.
            task.exe()
        } else {
            // The introduction goes as a one-entry map under the key "content"; createTask takes
            // the callback object whose @MvpNetResult methods handle the outcome, the one marked
            // isSuccess = false receiving a message and code.
            val task = ApiUtil.api().updateIntro(mapOf("content" to content))
            CreateTaskFactory.createTask(object : NetGoCallBack() {
                @MvpNetResult
                fun onNetSuccess(any: Any?) {
                    ToastUtils.showBottomText(this@MineEditIntroductionActivity, "个性简介修改成功")
                    finish()
                }

                @MvpNetResult(isSuccess = false)
                fun onFail(msg: String?, code: Int) {
                    // The message may be null; it is passed to the toast unchanged.
                    ToastUtils.showBottomText(this@MineEditIntroductionActivity, msg)
                }
            }, task, 0)
        }
    }
}
