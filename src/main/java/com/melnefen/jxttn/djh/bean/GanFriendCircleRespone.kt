/*
 * Holds one matrix group with a nullable circle list and a mutable select flag that starts false.
 */
package com.melnefen.jxttn.djh.bean

/** A group of the circle matrix (its left column): its circles; id -2 is the signed-in user's own circles. select: the shown group. */
class GanFriendCircleRespone {
    var id: Int = 0
    var title: String? = null
    var circles: List<CircleListResponse>? = null
    var select: Boolean = false
}
