/*
 * Lets the user pick a custom sleep timer from two wheels, one for hours from 0 to 23 and one for
 * minutes. addTime fills the wheels before the confirm handler can read them. Confirm converts the
 * selected strings to total minutes and then to seconds, and starts timing with the self-set type.
 * It also saves the seconds and a type value through SharedPreferencesUtil, shows a toast with the
 * minutes, and closes.
 */
package com.lorvivan.listen_news.dialog

import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.config.ListenNewsConfig
import com.lorvivan.listen_news.databinding.ListenNewsSettingTimeDialogBinding
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.lorvivan.listen_news.sharepreferences.SharedPreferencesUtil
import com.lorvivan.listen_news.utils.DebugUntil

class ListenNewsSettingTimeDialog : BaseBottomDialogFragment<ListenNewsSettingTimeDialogBinding>() {
    override fun layoutId(): Int = R.layout.listen_news_setting_time_dialog

    override fun bindViewModel() {}

    override fun initView() {
        addTime()
        mBinding?.run {
            close.setOnClickListener {
                this@ListenNewsSettingTimeDialog.dismiss()
            }
            confirm.setOnClickListener {
                // getData()!! throws if a wheel has no data. The data is set in addTime, which
                // runs first. Each item is a digit string, so toInt() succeeds.
                val hour = wheelleft.getData()!![wheelleft.getCurrentItemPosition()]
                    .toString()
                    .toInt()
                val minutes = wheelright.getData()!![wheelright.getCurrentItemPosition()]
                    .toString()
                    .toInt()
                // Worked example: hour 1 and minute 30 give time 90, so startTiming and the saved
                // value both receive 5400 seconds.
                val time = hour * 60 + minutes
                ListenNewsServiceManager.getInstance()?.startTiming(
                    time * 60,
                    ListenNewsConfig.TINING_SETTING_SELF
                )
                // The same seconds value is persisted, next to the type -2 written on the
                // following line.
                SharedPreferencesUtil.getInstance().saveTimingSeconds(time * 60)
                SharedPreferencesUtil.getInstance().saveTimingType(-2)
                DebugUntil.getInstance().showToastMsg("将于" + time + "分钟后自动关闭")
                this@ListenNewsSettingTimeDialog.dismiss()
            }
        }
    }

    private fun addTime() {
        val allist = ArrayList<List<String?>>()
        val mHours = ArrayList<String>()
        val mMinutes = ArrayList<String>()
        for (h in 0..23) {
            mHours.add(h.toString())
        }
        // Minutes run from 1 to 59 with "0" appended last, so wheel position 0 is one minute.
        // Choosing hour 0 and "0" yields 0 seconds.
        for (m in 1..59) {
            mMinutes.add(m.toString())
        }
        mMinutes.add("0")
        allist.add(mHours)
        allist.add(mMinutes)
        mBinding?.run {
            // Each ArrayList satisfies the MutableList cast. The wheels receive the lists in
            // hour-then-minute order.
            wheelleft.setData(allist[0] as MutableList<String>)
            wheelright.setData(allist[1] as MutableList<String>)
        }
    }
}
