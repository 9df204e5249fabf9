/*
 * Parses month and day strings for the news calendar with China-locale formats.
 */
package com.lorvivan.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates of the day-by-day news calendar ("yyyy-MM" months, "yyyy-MM-dd" days). */
object DateUtils {
    @JvmField
    val yearMonthFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)

    /** The days 1..n of the month "yyyy-MM". */
    @JvmStatic
    fun getDaysOfMonth(yearMonth: String): MutableList<Int> {
        val calendar = Calendar.getInstance()
        // Parsing sets the calendar to the first day of that month; a string that does not parse
        // throws ParseException to the caller.
        calendar.time = yearMonthFormat.parse(yearMonth)!!
        // getActualMaximum counts leap years: month 02 gives 1..29 in a leap year and 1..28
        // otherwise.
        return (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).toMutableList()
    }

    /** true when "yyyy-MM-dd" is no date or a day after today. */
    @JvmStatic
    fun isInvalidDate(date: String): Boolean {
        // The format is non-lenient, so an impossible day such as day 30 of month 02 fails to
        // parse and counts as invalid.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { isLenient = false }
        return try {
            // Formatting now and parsing it back gives today at midnight. Any day up to today is
            // therefore valid, and only later days are after it.
            format.parse(date)!!.after(format.parse(format.format(System.currentTimeMillis()))!!)
        } catch (e: ParseException) {
            true
        }
    }
}
