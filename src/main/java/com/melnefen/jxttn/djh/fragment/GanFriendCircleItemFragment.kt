/*
 * A ChannelItemFragment whose column is always "zh", whatever its arguments.
 */
package com.melnefen.jxttn.djh.fragment

/**
 * The DJH channel's "赣友圈" page: the posts of the circles (column "zh").
 */
class GanFriendCircleItemFragment : ChannelItemFragment() {
    override fun column(): String = "zh"
}
