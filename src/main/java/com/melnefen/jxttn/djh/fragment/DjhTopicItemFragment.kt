/*
 * A ChannelItemFragment whose column is always "ht", whatever its arguments.
 */
package com.melnefen.jxttn.djh.fragment

/**
 * The DJH channel's "话题" page: the topics (column "ht").
 */
class DjhTopicItemFragment : ChannelItemFragment() {
    override fun column(): String = "ht"
}
