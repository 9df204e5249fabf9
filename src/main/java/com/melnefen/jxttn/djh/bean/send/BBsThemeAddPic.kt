/*
 * Holds one grid cell. Both flags start false, so a new cell is a picture and not the add button.
 */
package com.melnefen.jxttn.djh.bean.send

/** A picture of a post's picture grid: its path or address (source_image), or the grid's add button. */
class BBsThemeAddPic {
    var source_image: String? = null
    var isAddButton: Boolean = false
    var isNetPic: Boolean = false
}
