/*
 * A dialog that lets the user choose how many points to give to the user in simpleUserData, and
 * sends that amount as a reward request. The amount lives in currentIntegral, which the text
 * watcher and the +/- buttons both read and write. Each change to the text field passes through
 * the watcher, which also enables or disables the buttons and shows the bound hint. The rule, the
 * user and the bounds must be set before the view is created, because onCreateView reads them once
 * and the reward request needs the user. A successful reply replaces this dialog with
 * RewardAuthorSuccessDialog.
 */
package com.tormenix.xsb_richEditText.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreDialogRewardAuthorBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.NotifyAuthorRequest
import com.tormenix.xsb_richEditText.request.RewardAuthorRequestJava
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.utils.dp
import com.pribevan.utils.toastTop
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * 打赏弹窗
 */
class RewardAuthorDialog : DialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and null before that, so every use goes through safe calls.
     */
    var mBinding: AreDialogRewardAuthorBinding? = null

    var rule: String? = null //奖励信息

    var simpleUserData: SimpleUserData? = null //用户信息
    var integralStep:Int = 1//加减最小单位
    var oneMinLimitPoints = 5//单次最小打赏
    var oneMaxLimitPoints = Int.MAX_VALUE//单次最大打赏
    /**
     * Evaluated once at construction from the minimum's value at that moment (5), so assigning
     * oneMinLimitPoints later does not change this starting amount.
     */
    var currentIntegral: Int = oneMinLimitPoints//当前打赏积分

    /**
     * With type 0 the hint names the minimum or the maximum; for example, isMin true with a
     * minimum of 5 gives "最少赠送5积分哦～". Any other type shows the generic "enter a valid number"
     * text.
     */
    private fun setRtvMinIntegralText(isMin: Boolean, type: Int = 0) {
        mBinding?.rtvMinIntegral?.text = buildString {
            if (type == 0) {
                append(if (isMin) "最少赠送" else "最多赠送")
                append(if (isMin) oneMinLimitPoints else oneMaxLimitPoints)
                append("积分哦～")
            } else {
                append("请输入正确的数字哦～")
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = AreDialogRewardAuthorBinding.inflate(inflater, container, false).apply {
            // Without a rule the message box gets a translucent background, so the empty area does
            // not show.
            tvMsg.setRoundBg(ResourcesCompat.getColor(tvMsg.context.resources,if (rule.isNullOrEmpty()) R.color.translucent else R.color._f5f5f5,null))
            tvMsg.text = rule
            // This runs before the watcher is attached below, so the first text does not go
            // through it.
            tvIntegral.setText(currentIntegral.toString())
            tvDel.setOnClickListener(this@RewardAuthorDialog)
            tvAdd.setOnClickListener(this@RewardAuthorDialog)
            tvCancel.setOnClickListener(this@RewardAuthorDialog)
            val cancelParams = tvCancel.layoutParams as ViewGroup.MarginLayoutParams
            cancelParams.topMargin =
                if (rule.isNullOrEmpty()) (-24f).dp() else 14f.dp()
            tvCancel.layoutParams = cancelParams
            tvReward.setOnClickListener(this@RewardAuthorDialog)
            tvIntegral.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Empty or unparsable input sets the amount to 0, disables minus (0 is not above a
                // positive minimum) and keeps plus enabled. Values below the minimum are kept as
                // typed, so the user can go on typing multi-digit numbers.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        currentIntegral = 0
                        mBinding?.tvDel?.isEnabled = currentIntegral > oneMinLimitPoints
                        mBinding?.tvAdd?.isEnabled = true
                        rtvMinIntegral.isVisible = true
                        setRtvMinIntegralText(true)
                    } else {
                        rtvMinIntegral.isVisible = false
                        // Keeps the cursor at the end after each edit.
                        tvIntegral.setSelection(s?.length ?: 0)
                        // Gives null for non-digits and for numbers outside Int range; for
                        // example, "9999999999" takes the 0 branch below.
                        val integer = s.toString().toIntOrNull()
                        integer?.let {
                            if (it < oneMinLimitPoints) {
                                currentIntegral = integer
                                rtvMinIntegral.isVisible = true
                                setRtvMinIntegralText(true)
                            } else if (it > oneMaxLimitPoints) {
                                currentIntegral = oneMaxLimitPoints
                                // Writing the maximum back calls this watcher again, and that
                                // second pass takes the in-range branch.
                                tvIntegral.setText(oneMaxLimitPoints.toString())
                                rtvMinIntegral.isVisible = true
                                setRtvMinIntegralText(false)
                            } else {
                                rtvMinIntegral.isVisible = false
                                currentIntegral = integer
                            }
                            mBinding?.tvDel?.isEnabled = currentIntegral > oneMinLimitPoints
                            mBinding?.tvAdd?.isEnabled = currentIntegral < oneMaxLimitPoints
                        } ?: let {
                            currentIntegral = 0
                            mBinding?.tvDel?.isEnabled = currentIntegral > oneMinLimitPoints
                            mBinding?.tvAdd?.isEnabled = true
                            rtvMinIntegral.isVisible = true
                            setRtvMinIntegralText(true)
                        }
                    }
                }
            })
        }
        // A transparent window background lets the layout's own rounded shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mBinding?.root
    }

    override fun onStart() {
        super.onStart()
        val layoutParams = dialog?.window?.attributes
        dialog?.window?.attributes = layoutParams
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Steps down by integralStep but never below the minimum. For example, with a minimum
            // of 5 and step 1, 6 becomes 5. A typed 3 is not above 5, so it is raised to 5. The
            // setText call runs the watcher, which updates the buttons.
            R.id.tvDel -> {
                if (currentIntegral > oneMinLimitPoints)
                    currentIntegral -= integralStep
                if (currentIntegral <= oneMinLimitPoints)
                    currentIntegral = oneMinLimitPoints
                mBinding?.tvIntegral?.setText(currentIntegral.toString())
            }
            // Steps up and clamps at the maximum; for example, 0 after clearing the field becomes
            // 1.
            R.id.tvAdd -> {
                if (currentIntegral < oneMaxLimitPoints)
                    currentIntegral += integralStep
                if (currentIntegral >= oneMaxLimitPoints)
                    currentIntegral = oneMaxLimitPoints
                mBinding?.tvIntegral?.setText(currentIntegral.toString())
            }
            R.id.tvCancel -> {
                dismissAllowingStateLoss()
            }
            // The checks run in order: non-positive amounts get the generic hint, then the minimum
            // and maximum checks run. The request is sent only when all three pass and
            // simpleUserData is set; otherwise nothing is sent.
            R.id.tvReward -> {
                if (currentIntegral <= 0) {
                    mBinding?.rtvMinIntegral?.isVisible = true
                    setRtvMinIntegralText(true, 1)
                    return
                }
                if (currentIntegral < oneMinLimitPoints) {
                    mBinding?.rtvMinIntegral?.isVisible = true
                    setRtvMinIntegralText(true)
                    return
                }
                if (currentIntegral > oneMaxLimitPoints) {
                    mBinding?.rtvMinIntegral?.isVisible = true
                    setRtvMinIntegralText(false)
                    return
                }
                simpleUserData?.let {
                    // The annotated methods receive the result; on failure the message is shown as
                    // a toast and the dialog closes.
                    CreateTaskFactory.createTask(object : NetCallBack {
                        @MvpNetResult(isSuccess = false)
                        fun error(error: String, code: Int) {
                            error.toastTop()
                            dismissAllowingStateLoss()
                        }

                        @MvpNetResult
                        fun success(success: NotifyAuthorRequest) {
                            // When the context is not a FragmentActivity, for example null after
                            // detach, this returns early and the dialog is not dismissed.
                            val host = this@RewardAuthorDialog.context as? FragmentActivity ?: return
                            dismissAllowingStateLoss()
                            (RewardAuthorSuccessDialog()).apply {
                                isCancelable = true
                                // Passes the id from the server response to the success dialog.
                                id = success.id
                                // Shown only while the dialog's context is a FragmentActivity.
                                // The current dialog is dismissed before the
                                // success dialog is shown.
                                showNow(host.supportFragmentManager, "")
                            }
                        }
                    }, NetApiInstance.netApi.rewardAuthorPoints(RewardAuthorRequestJava(it.userId, currentIntegral.toString())), 0)
                }
            }
        }
    }
}
