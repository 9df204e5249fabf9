/*
 * Draws each day of the list as a number in a TextView: red (#E5352D) for the selected day, dark
 * grey otherwise. setSelectedDay redraws every item and scrolls the strip to that day. nextPage
 * and lastPage move the selection by one day, but only when the next day is in the list and
 * DateUtils accepts the date built from the fragment's year-month text. Scrolling works only after
 * setRecyclerView has stored the list view.
 */
package com.pribevan.xsb_news.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvivan.base.utils.DateUtils
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter

/** The day strip of the 24-hour tab: the days of the shown month, the selected one highlighted and centred. */
class TimeTabAdapter(val fragment: News24HoursFragment, layoutId: Int) : BaseRecyclerAdapter<Int, BaseRecycleViewHolder>(layoutId) {
    /**
     * 0 matches no day, so nothing is red until a day is selected.
     */
    private var selectedDay = 0
    private var recyclerView: RecyclerView? = null

    override fun setRecyclerView(r: RecyclerView): BaseRecyclerAdapter<*, *> {
        recyclerView = r
        return super.setRecyclerView(r)
    }

    override fun setViewData(holder: BaseRecycleViewHolder, day: Int, position: Int) {
        (holder.itemView as TextView).apply {
            text = "$day"
            setTextColor(if (day == selectedDay) Color.parseColor("#E5352D") else Color.parseColor("#333333"))
        }
    }

    fun setSelectedDay(day: Int) {
        selectedDay = day
        notifyDataSetChanged()
        // A day missing from the list, or no list at all, gives -1, so the strip does not scroll.
        val index = data?.indexOf(day) ?: -1
        if (index >= 0) recyclerView?.smoothScrollToPosition(index)
    }

    /** Selects the next day of the month; its day, or 0 when there is none (or it is in the future). */
    fun nextPage(): Int = move(1)

    /** Selects the day before; its day, or 0 on the month's first day. */
    fun lastPage(): Int = move(-1)

    private fun move(step: Int): Int {
        val day = selectedDay + step
        if (data == null || !data.contains(day)) return 0
        // Day 7 is padded to "07" and day 12 stays "12". The day is then joined to the year-month
        // text with a dash.
        if (DateUtils.isInvalidDate("${fragment.mBinding?.yearMonth?.text}-${if (day > 9) "$day" else "0$day"}")) return 0
        setSelectedDay(day)
        return day
    }
}
