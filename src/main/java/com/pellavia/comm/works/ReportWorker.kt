/*
 * Fire-and-forget calls launched on workScope from Workers.kt, so they run on the IO dispatcher
 * and outlive the calling screen. Every value is sent as a string in a form map. Report and digg
 * drop failures silently. Collect tells listeners when it succeeds and shows a toast when it
 * fails.
 */
package com.pellavia.comm.works

import android.content.Context
import com.pellavia.comm.utils.CommApi
import kotlinx.coroutines.launch

/** Sends a reader's report on a piece of content (its text, the content's id, the kind; shareNum 1 counts a share). */
object ReportWorker {
    fun startPostReport(context: Context, content: String, id: String, type: Int = 3, shareNum: Int = 0) {
        workScope.launch {
            try {
                // type defaults to 3, the same value for which reportList offers the news reasons.
                CommApi.api.postReport(mapOf("content" to content, "id" to id, "type" to type.toString(), "shareNum" to shareNum.toString()))
            } catch (e: Exception) {
                // a report that does not reach the server is dropped
            }
        }
    }
}

/** Sends a reader's digg (like) of a piece of content by its id; the server counts it. */
object DiggWorker {
    fun startPostDigg(context: Context, id: String) {
        workScope.launch {
            try {
                CommApi.api.postDigg(mapOf("id" to id))
            } catch (e: Exception) {
                // a digg that does not reach the server is dropped
            }
        }
    }
}

/**
 * Collects a piece of content of a kind (type) for the signed-in reader, or takes it out of their
 * collection when it is collected already; done, it is told as a CollectionEvent on "COLLECTION".
 */
object CollectWorker {
    fun startCollect(context: Context, isCollected: Boolean, id: String, type: Int) {
        workScope.launch {
            try {
                // The flag asks for the opposite of isCollected: a collected item is sent 0 to
                // remove it, an uncollected one 1.
                CommApi.api.postCollect(mapOf("id" to id, "type" to type.toString(), "collect" to (if (isCollected) "0" else "1")))
                // The event is posted only after the call returns. Its id is null when the id is
                // not a number, so a screen that compares ids never matches it.
                com.jeremyliao.liveeventbus.LiveEventBus.get("COLLECTION", com.pellavia.comm.entity.CollectionEvent::class.java)
                    .post(com.pellavia.comm.entity.CollectionEvent(!isCollected, id.toIntOrNull()))
            } catch (e: Exception) {
                // The catch runs on an IO thread, so the toast is moved to the UI thread.
                com.pellavia.comm.runOnUiThread { com.pellavia.comm.toast(e.message) }
            }
        }
    }
}
