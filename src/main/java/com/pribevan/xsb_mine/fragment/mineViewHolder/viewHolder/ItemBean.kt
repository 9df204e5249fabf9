/*
 * Plain data for the points-mall row. ItemType gives the four task codes, 1 to 4, that an
 * ItemBean's type carries, and iconRes may be null.
 */
package com.pribevan.xsb_mine.fragment.mineViewHolder.viewHolder

/** A task cell of the points-mall row: its icon, its name and the task it starts (an ItemType). */
class ItemBean(val iconRes: Int?, val name: String, val type: Int)

/** The tasks of the points-mall row. */
object ItemType {
    const val TYPE_TASK_LISTEN_NEWS = 1
    const val TYPE_TASK_LOOK_NEWS = 2
    const val TYPE_TASK_LOOK_VIDEO = 3
    const val TYPE_TASK_PUBLISH = 4
}
