/*
 * lat and lng are var, so the device's position can be written into the server's Loc; both default
 * to 0.0.
 */
package com.melnefen.jxttn.attendance.bean

/**
 * The member's clock-in setting from the server: whether a clock-in is open to them now (ok) and
 * the position that goes with the face check (loc, filled in by the device's location).
 */
class shareClockBean(
    val ok: Boolean = false,
    val loc: Loc? = null
) {
    class Loc(var lat: Double = 0.0, var lng: Double = 0.0)
}
