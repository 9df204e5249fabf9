/*
 * Every parameter has a default, so a date header needs only group = true. Its intime, clock and
 * status are left at 0 or null.
 */
package com.melnefen.jxttn.attendance.bean

/**
 * A row of the clock-in history: a date header (group) or a clock-in: its time (intime, seconds),
 * the clock it answers (label and time of the rule) and its status (0 on time, 1 late, 2 early
 * leave, 3 missed).
 */
class clockHistory(
    val group: Boolean = false,
    val intime: Long = 0,
    val clock: Clock? = null,
    val status: Int = 0
) {
    class Clock(val label: String? = null, val time: String? = null)
}
