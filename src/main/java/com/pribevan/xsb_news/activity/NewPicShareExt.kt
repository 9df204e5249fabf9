/*
 * submit().get() blocks the calling thread until Glide has the bitmap, so callers must run this
 * from a coroutine off the main thread. A missing activity or any load exception ends the call
 * without feedback. Only the share call and dismiss switch to Dispatchers.Main, and the dialog
 * closes only when shareImagePlatformType returns true.
 */
package com.pribevan.xsb_news.activity

import com.bumptech.glide.Glide
import com.pribevan.mvp.utils.UMengToolsInit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * a platform of the picture share dialog was chosen: the picture (posterUrl) is fetched
 * here (off the main thread) and shared to that platform; the dialog closes when the share starts.
 */
suspend fun onShareItemClick(dialog: NewPicShareDialog, data: NewPicShareDialog.ShareItemData) {
    val activity = dialog.activity ?: return
    val bitmap = try {
        Glide.with(activity.applicationContext).asBitmap().load(dialog.posterUrl).submit().get()
    } catch (e: Exception) {
        null
    } ?: return
    withContext(Dispatchers.Main) {
        if (UMengToolsInit.shareImagePlatformType(activity, data.type, bitmap, null)) {
            dialog.dismiss()
        }
    }
}
