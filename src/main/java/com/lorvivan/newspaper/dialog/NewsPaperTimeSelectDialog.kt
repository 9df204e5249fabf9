/*
 * Pops up a date picker dialog built around a CalendarView, placed just below the tapped view and
 * sized to 90% of the screen width. Each date change goes to the listener with a one-based month.
 * A separate year list lets the reader jump the calendar to another year between the earliest and
 * latest allowed dates. setEarliestAndLatestTime sets both the calendar bounds and the year list's
 * range. currentSelectedTime, set before show(), decides whether that date or today is loaded.
 */
package com.lorvivan.newspaper.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CalendarView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil

import com.pribevan.utils.ToastUtils
import com.pribevan.utils.dp
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.LayoutDialogTimeSelectItemBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NewsPaperTimeSelectDialog(
    private val clickView: View,
    listener: OnSelectTimeListener,
) :
    AppCompatDialog(clickView.context) {
    var binding: LayoutDialogTimeSelectItemBinding? = null
    /**
     * Expected as yyyy-MM-dd and read only in show(), so a change made while the dialog is open
     * takes effect at the next show().
     */
    var currentSelectedTime: String = ""
    private var earliestTime: String = ""
    private var latestTime: String = ""

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_time_select_item, null, false)
        binding = DataBindingUtil.bind(view)
        binding?.apply {
            changeYear.setOnClickListener {
                showYearPickerDialog(calendarView)
            }
            // CalendarView months are zero-based, so a January pick reaches the listener as month
            // 1.
            calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
                listener.onSelectTime(year, month + 1, dayOfMonth)
            }
            close.setOnClickListener {
                dismiss()
            }
        }
        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Empty input yields the current time and unparseable input yields 0, the epoch, so a bad
     * bound or selected time never throws here.
     */
    private fun convertDateStringToMillis(dateString: String): Long {
        return try {
            if (dateString.isEmpty()) {
                return System.currentTimeMillis()
            }
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dateFormat.parse(dateString)?.time ?: 0
        } catch (e: Exception) {
            e.fillInStackTrace()
            0
        }
    }

    private fun setWindowLp(window: Window) {
        val rect = Rect()
        clickView.getGlobalVisibleRect(rect)
        window.attributes?.run {
            // With TOP gravity, y is an offset from the top of the screen, placing the window
            // dp(10f) below the anchor's bottom edge.
            y = rect.bottom + dp(10f)
        }
        window.setGravity(Gravity.TOP)
        window.attributes?.run {
            // Uses 0.9 of the screen width, for example 972px on a 1080px-wide display.
            width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the same attributes object pushes the changes made above to the window.
        window.attributes = window.attributes
    }

    private fun showYearPickerDialog(calendarView: CalendarView) {
        val instance = Calendar.getInstance()
        instance.timeInMillis = convertDateStringToMillis(earliestTime)
        val earliestYear = instance.get(Calendar.YEAR)
        instance.timeInMillis = convertDateStringToMillis(latestTime)
        val latestYear = instance.get(Calendar.YEAR)
        // Lists the newest year first: bounds in 2019 and 2021 give [2021, 2020, 2019], and the
        // click index picks from this same reversed list. With both bounds empty, the list holds
        // only the current year.
        val years = (earliestYear..latestYear).toList().reversed()
        val dialog = AlertDialog.Builder(context).apply {
            setTitle("选择年份")
            setItems(years.map { it.toString() }.toTypedArray()) { dialog, which ->
                val selectedYear = years[which]
                // Starts from the calendar's shown date, so only the year changes while the month
                // and day are kept.
                instance.timeInMillis = calendarView.date
                instance.set(Calendar.YEAR, selectedYear)
                calendarView.setDate(instance.timeInMillis, false, true)
                ToastUtils.showBottomText(
                    this@NewsPaperTimeSelectDialog.context,
                    "您选择了${selectedYear}年"
                )
            }
        }.create()
        // The year list reuses the same placement below the anchor and shows with no animation.
        setWindowLp(dialog.window!!)
        dialog.window?.setWindowAnimations(R.style.NullAnimationDialog)
        dialog.show()
    }

    fun setEarliestAndLatestTime(earliestTime: String, latestTime: String) {
        this.earliestTime = earliestTime
        this.latestTime = latestTime
        // The bounds go through the same parser, so an empty bound becomes the current time.
        binding?.calendarView?.minDate = convertDateStringToMillis(earliestTime)
        binding?.calendarView?.maxDate = convertDateStringToMillis(latestTime)
    }

    override fun show() {
        window?.let { window ->
            setWindowLp(window)
        }
        binding?.let { binding ->
            if (currentSelectedTime.isNotEmpty()) {
                val time = convertDateStringToMillis(currentSelectedTime)
                binding.calendarView.date = time
            }else{
                binding.calendarView.date = System.currentTimeMillis()
            }
        }
        super.show()
    }

    interface OnSelectTimeListener {
        fun onSelectTime(year: Int, month: Int, day: Int)
    }
}
