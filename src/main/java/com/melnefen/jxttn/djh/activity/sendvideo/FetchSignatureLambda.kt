/*
 * Passes upload data to UploadVideoFloat's uploadLocalView, then finishes the given
 * SendVideoMainActivity.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import com.melnefen.jxttn.djh.bean.send.UploadVideoData

internal class FetchSignatureLambda(
    private val data: UploadVideoData,
    private val activity: SendVideoMainActivity
) {
    fun execute() {
        UploadVideoFloat.getInstance().uploadLocalView(data)
        activity.finish()
    }
}
