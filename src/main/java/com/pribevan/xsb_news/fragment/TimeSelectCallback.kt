/*
 * Checks the picked day, then closes the dialog, shows the month, rebuilds the day strip for that
 * month, selects the day and refreshes the feed for that date, in that order.
 */
package com.pribevan.xsb_news.fragment

import com.lorvivan.base.utils.DateUtils
import com.lorvivan.newspaper.dialog.NewsPaperTimeSelectDialog
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_news.databinding.FragmentNews24HoursBinding

/** A day picked in the calendar dialog: its month goes to the day strip and the feed loads that day. */
class TimeSelectCallback(val fragment: News24HoursFragment, val binding: FragmentNews24HoursBinding) :
    NewsPaperTimeSelectDialog.OnSelectTimeListener {
    override fun onSelectTime(year: Int, month: Int, day: Int) {
        // Month and day are zero-padded to two digits. For example, month 3 and day 7 give "-03"
        // and "-07".
        val yearMonth = "$year-${if (month > 9) "$month" else "0$month"}"
        val date = "$yearMonth-${if (day > 9) "$day" else "0$day"}"
        // An invalid date only shows a toast. The dialog stays open and nothing else changes.
        if (DateUtils.isInvalidDate(date)) {
            ToastUtils.showBottomText(fragment.requireContext(), "日期无效，请重新选择")
            return
        }
        fragment.timeDialog?.dismiss()
        binding.yearMonth.text = yearMonth
        fragment.tabAdapter.setData(DateUtils.getDaysOfMonth(yearMonth))
        fragment.tabAdapter.setSelectedDay(day)
        fragment.onRefresh(date)
    }
}
