package com.melnefen.jxttn.djh.bean

/**
 * A DJH circle: its name (title), picture (face), description and whether the signed-in user is
 * in it.
 */
class CircleListResponse {
    var id: Int? = null
    var title: String? = null
    var face: String? = null
    var description: String? = null
    var isAddCircle: Boolean = false
}
