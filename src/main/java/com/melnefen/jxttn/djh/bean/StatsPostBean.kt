/*
 * Mutable request fields, with id and type 0 and title null by default.
 */
package com.melnefen.jxttn.djh.bean

/** Which item the counts are asked for (stats): its id, title and type. */
class StatsPostBean {
    var id: Int = 0
    var title: String? = null
    var type: Int = 0
}
