/*
 * Posts a fixed index to the play-change event, which the detail activity observes to move its
 * pager.
 */
package com.lorvivan.short_drama.ui

import com.lorvivan.base.utils.EventBusUtils

internal class ShowIndexRunnable(private val index: Int) : Runnable {
    override fun run() {
        EventBusUtils.get("SHORT_DRAMA_PLAY_CHANGE_EVENT").post(index)
    }
}
