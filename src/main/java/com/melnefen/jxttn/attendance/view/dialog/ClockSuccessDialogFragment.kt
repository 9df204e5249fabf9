/*
 * Shows the result of a clock-in as a dialog. showDialog stores a type code and an optional error
 * message, then shows the fragment; once the view exists, onViewCreated calls initView, which
 * reads those fields to pick the text and icon. A non-negative type means success and a negative
 * type means failure. onCreateView sets up the dialog window before the content is inflated, and
 * onStart then resizes it.
 */
package com.melnefen.jxttn.attendance.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.base.BaseDialogFragment
import com.melnefen.jxttn.attendance.databinding.AppClockSuccessDialogLayoutBinding
import com.melnefen.jxttn.attendance.utils.AppUtils

/**
 * 打卡弹窗
 */
class ClockSuccessDialogFragment :
    BaseDialogFragment<AppClockSuccessDialogLayoutBinding>() {
    /**
     * Read only by initView. Any value of 0 or more takes the success branch, and any negative
     * value takes the failure branch. The default of 0 means a plain show() displays "打卡成功".
     */
    private var mClockType = 0
    /**
     * Used only in the failure branch. If it is null or empty, the fixed retry prompt is shown
     * instead.
     */
    private var mErrorMsg: String? = null
    private fun initView() {
        //0 打卡 1 迟到 2 早退
        if (mClockType >= 0) {
            //打卡成功
            binding.typetxt.text = if(mClockType == 0) "打卡成功" else if(mClockType == 1) "打卡迟到" else "打卡早退"
            // The time is taken when the view is built, not when showDialog was called.
            binding.remark.text = "打卡时间：" + AppUtils.formatDate(
                System.currentTimeMillis(),
                "YYYY-MM-dd HH:mm:ss"
            )
            binding.typeicontxt.text = "✔"
            binding.typeicon.background = ContextCompat.getDrawable(requireActivity(), R.drawable.clock_sign_nomal_round_bg)
        } else {
            //失败
            binding.typetxt.text = "打卡失败"
            if (!TextUtils.isEmpty(mErrorMsg)) {
                binding.remark.text = mErrorMsg
            } else {
                binding.remark.text = "请重新打卡"
            }
            binding.typeicontxt.text = "X"
            binding.typeicon.background = ContextCompat.getDrawable(requireActivity(), R.drawable.clock_sign_nomal_dk_fail_bg)
        }
        binding.close.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AppClockSuccessDialogLayoutBinding {
        return AppClockSuccessDialogLayoutBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true) //用户可以点击后退键关闭Dialog
        dialog?.setCanceledOnTouchOutside(true) //用户可以点击外围关闭Dialog
        // 设置Content前设定
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER) //可设置dialog的位置
        // onStart later replaces this height with WRAP_CONTENT, so the final size is full width
        // and content height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Both fields are set before show(), so they are already in place when onViewCreated runs
     * initView.
     */
    fun showDialog(manager: FragmentManager, tag: String?, type: Int, error: String? = null) {
        mClockType = type
        mErrorMsg = error
        show(manager, tag)
    }

}
