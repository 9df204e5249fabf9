/*
 * Joined circle ids live in one process-wide set that screens read and update.
 */
package com.melnefen.jxttn.attendance.utils

/** What the DJH pages know of the signed-in user: the circles they are in (as the server last said, and each join or leave since). */
object UserUtils {
    private val circles = LinkedHashSet<Int>()

    @JvmStatic
    fun isJoinCircle(id: Int): Boolean = synchronized(circles) { circles.contains(id) }

    @JvmStatic
    fun setJoinCircle(id: Int, joined: Boolean) {
        // Locked on the set itself; adding an id already there, or removing one that is absent,
        // changes nothing.
        synchronized(circles) { if (joined) circles.add(id) else circles.remove(id) }
    }
}
