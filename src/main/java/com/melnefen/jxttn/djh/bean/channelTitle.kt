package com.melnefen.jxttn.djh.bean

/**
 * A tab of the DJH channel: its title and the column it shows (param; null: no page).
 */
data class channelTitle(val title: String, val param: String?)
