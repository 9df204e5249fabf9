/*
 * Per-app travel-mode codes, given for each app in drive, bus, walk, ride order.
 */
package com.pribevan.web

/** The map apps SelectNaviDialog hands a route to, with each app's own code for drive, bus, walk and ride. */
enum class NaviEnum(val drive: String, val bus: String, val walk: String, val ride: String) {
    GD("0", "1", "2", "3"),
    BD("driving", "transit", "walking", "riding"),
    TX("drive", "bus", "walk", "bike")
}
