/*
 * Implements every image and video upload callback as a no-op, so a subclass overrides only the
 * events it needs. The image events cover cancel, each file's result and the final success and
 * error lists. The video events add progress.
 */
package com.tormenix.xsb_richEditText.imp

import com.pribevan.xsb_uploader_image.response.UploadFileResponse
import com.pribevan.xsb_uploader_media.IMediaUploadNewListener
import com.pribevan.xsb_uploader_video.bean.UploadedVideo

/** An upload listener that ignores every event unless overridden. */
open class IMediaUploadNewListenerImp : IMediaUploadNewListener {
    override fun onUploadImageCanceled(msg: String?, errorCode: Int) {
    }

    override fun onUploadImageSingleResult(response: UploadFileResponse?, success: Boolean, msg: String?, errorCode: Int) {
    }

    override fun onUploadImageSuccess(successList: MutableList<UploadFileResponse>?, errorList: MutableList<UploadFileResponse>?) {
    }

    override fun onUploadVideoCanceled(msg: String?, errorCode: Int) {
    }

    /**
     * Progress reports bytes sent against the total size, plus the done flag and the current file
     * name.
     */
    override fun onUploadVideoProgress(perLoad: Long, totalSize: Long, isDone: Boolean, curFileName: String?) {
    }

    override fun onUploadVideoSingleResult(uploadedVideo: UploadedVideo?, success: Boolean, msg: String?, errorCode: Int) {
    }

    override fun onUploadVideoSuccess(successInfo: MutableList<UploadedVideo>?, errorInfo: MutableList<UploadedVideo>?) {
    }

    /**
     * Also empty, so waiting for the whole batch means overriding just this one.
     */
    override fun successAll() {
    }
}
