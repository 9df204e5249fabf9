/*
 * Posts the view model's needShowPosition to the play-change event, reading it when run rather
 * than when constructed.
 */
package com.lorvivan.short_drama.ui

import com.lorvivan.base.utils.EventBusUtils

internal class ShowPositionRunnable(private val model: ShortDramaDetailViewModel) : Runnable {
    override fun run() {
        EventBusUtils.get("SHORT_DRAMA_PLAY_CHANGE_EVENT").post(model.needShowPosition)
    }
}
