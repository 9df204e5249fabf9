/*
 * Uploads a published video as one multipart form on a single background thread and reports the
 * outcome on the main thread. uploadLocalView builds the form from UploadVideoData and adds
 * whichever of the video, cover and music files exist. It posts the form with the shared NetConfig
 * client, then shows a toast and, on success, posts AppConstant type 1 through EventBus.
 * getInstance always returns the same instance, which keeps one executor, so uploads run one after
 * another in call order.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.os.Handler
import android.os.Looper
import com.drake.net.NetConfig
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.bean.send.UploadVideoData
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.Executors

/**
 * The uploader of published videos: it goes on after the publishing page has closed, sends the
 * video (with its cover and music) to the DJH server under the server's signature, and tells the
 * result; once the video is published the publishing flow closes (event 1).
 */
class UploadVideoFloat private constructor() {
    /**
     * A single thread, so a second upload waits until the first has finished.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    fun uploadLocalView(data: UploadVideoData) {
        worker.execute {
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", data.signature)
                .addFormDataPart("title", data.title)
                .addFormDataPart("time", data.time.toString())
                .addFormDataPart("music_id", data.musicId.toString())
                .addFormDataPart("circle_id", data.circleId.toString())
            file(form, "video", data.videoPath, "video/mp4")
            file(form, "cover", data.coverPath, "image/jpeg")
            // The music file is sent only when musicId is -1; for any other id the server gets
            // music_id alone.
            if (data.musicId == -1) file(form, "music", data.musicPath, "audio/mpeg")
            // Any exception, such as a network failure, counts as failure in the same way as a
            // non-2xx answer; use closes the response.
            val ok = runCatching {
                NetConfig.okHttpClient.newCall(
                    Request.Builder().url("${RxBaseUrl.topics}/videos").post(form.build()).build()
                ).execute().use { it.isSuccessful }
            }.getOrDefault(false)
            main.post {
                ToastUtils.get().show(if (ok) "视频发布成功" else "视频上传失败")
                if (ok) EventBus.getDefault().post(AppConstant().setType(1))
            }
        }
    }

    private fun file(form: MultipartBody.Builder, name: String, path: String?, type: String) {
        // A null path adds nothing, and neither does a path that is not an existing regular file,
        // so a missing cover is left out of the form.
        val f = path?.let { File(it) } ?: return
        if (f.isFile) form.addFormDataPart(name, f.name, f.asRequestBody(type.toMediaType()))
    }

    companion object {
        private val uploader by lazy { UploadVideoFloat() }

        @JvmStatic
        fun getInstance(): UploadVideoFloat = uploader
    }
}
