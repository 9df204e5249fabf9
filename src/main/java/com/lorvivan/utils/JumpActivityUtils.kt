/*
 * Each method builds an explicit Intent carrying the screen's extras and starts it from whatever
 * Context the caller passes in.
 */
package com.lorvivan.utils

import android.content.Context
import android.content.Intent
import com.lorvivan.short_drama.ui.ShortDramaDetailActivity
import com.lorvivan.short_drama.ui.ShortDramaHistoryActivity

/**
 * Opens the short-drama screens.
 */
object JumpActivityUtils {
    /** The drama [id] at its episode [position] (from 0); [title] goes along as an extra. */
    fun jumpToShortDramaDetailActivity(context: Context, id: String, title: String, position: Int) {
        context.startActivity(Intent(context, ShortDramaDetailActivity::class.java).apply {
            putExtra("id", id)
            putExtra("title", title)
            putExtra("position", position)
            // A context that is not an Activity, such as the application, has no task of its own.
            // The new-task flag is added for it, or Android refuses the start.
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /** The watch history, or with [type] "1" the followed dramas. */
    fun jumpToShortDramaHistoryActivity(context: Context, type: String) {
        context.startActivity(Intent(context, ShortDramaHistoryActivity::class.java).apply {
            putExtra("type", type)
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
