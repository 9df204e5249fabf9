/*
 * Runs the clock-in page's server calls on viewModelScope and turns each outcome into a
 * StateController: Success with the parsed answer, or Error carrying the server's own message when
 * the failed response has one. The setting is fetched once at construction and kept in LiveData,
 * while clock-in and face-check results go out on shared flows, so the page must already be
 * collecting before it calls verifyFaces or updateFace. uploadPhoto reports only by toast.
 */
package com.melnefen.jxttn.attendance.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.melnefen.jxttn.DjhApplication
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3
import com.melnefen.jxttn.attendance.bean.clockHistory
import com.melnefen.jxttn.attendance.bean.shareClockBean
import com.melnefen.jxttn.attendance.utils.JavaBase64
import com.melnefen.jxttn.attendance.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The clock-in page's requests: the member's clock-in setting (shareType, asked at once), the face
 * clock-in with the photo and position (clockModel), and registering a new face photo: its check
 * (faceModel), then its upload.
 */
class ClockViewModel : BaseViewModel() {
    val shareType = MutableLiveData<StateController>()
    /**
     * No replay: an emit with no collector is dropped, and the one extra buffer slot lets emit
     * return at once while a collector is still busy with the previous result.
     */
    val faceModel = MutableSharedFlow<StateController>(extraBufferCapacity = 1)
    val clockModel = MutableSharedFlow<StateController>(extraBufferCapacity = 1)

    /** The message of the last failed request. */
    var error: String? = null

    init {
        viewModelScope.launch {
            // Runs at construction; a failed request is caught by state, so shareType gets an
            // Error instead of the coroutine failing.
            shareType.value = state { Get<shareClockBean>("$PATH/clock/setting").await() }
        }
    }

    /** Clocks in at loc with the photo (Base64 text); the server checks the face and the position. */
    fun verifyFaces(loc: shareClockBean.Loc?, pic: String, isVolounteer: Boolean, isVolounteerType: Boolean) {
        viewModelScope.launch {
            clockModel.emit(state {
                Post<clockHistory>("$PATH/clock") {
                    param("lat", loc?.lat)
                    param("lng", loc?.lng)
                    param("pic", pic)
                    // The two flags go to the server as 1 or 0.
                    param("volunteer", if (isVolounteer) 1 else 0)
                    param("volunteer_type", if (isVolounteerType) 1 else 0)
                }.await()
            })
        }
    }

    /** Has the server check that the photo at path holds a face. */
    fun updateFace(path: String) {
        viewModelScope.launch {
            faceModel.emit(state {
                // The file is read inside state, so an unreadable file arrives on faceModel as an
                // Error, like a failed request.
                val bytes = File(path).readBytes()
                Post<String>("$PATH/face/check") { param("pic", JavaBase64.encode(bytes, 0, bytes.size)) }.await()
            })
        }
    }

    /** Uploads the photo at path as the member's face. */
    fun uploadPhoto(context: Context, path: String) {
        viewModelScope.launch {
            val s = state {
                Post<String>("$PATH/face") {
                    body = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("photo", "face.jpg", File(path).asRequestBody("image/jpeg".toMediaType())).build()
                }.await()
            }
            // error is written only on failure and never cleared, so after a success it still
            // holds the previous failure's message.
            if (s is StateController.Error) error = s.error.message
            ToastUtils.get().show(if (s is StateController.Success<*>) "头像提交成功" else error)
        }
    }

    /** The request's answer, or its error with the server's message. */
    private suspend fun <T> state(block: suspend CoroutineScope.() -> T): StateController = supervisorScope {
        // Inside supervisorScope a failure of block is thrown back to runCatching here instead of
        // cancelling viewModelScope's other jobs.
        runCatching { block() }.fold({ StateController.Success(it) }, { StateController.Error(serverError(it)) })
    }

    private fun serverError(e: Throwable): Throwable {
        if (e !is HttpResponseException) return e
        // Reads the failed response's body and parses it as ErrorBeanV3; any failure while reading
        // or parsing gives null, and a null or empty message keeps the original exception.
        val msg = runCatching { Gson().fromJson(e.response.body?.string(), ErrorBeanV3::class.java)?.message }.getOrNull()
        return if (msg.isNullOrEmpty()) e else Exception(msg)
    }

    companion object {
        /**
         * A const val, so DjhApplication.HOST must itself be a compile-time constant; every
         * request path of this model starts here.
         */
        private const val PATH = DjhApplication.HOST + "/attendance"
    }
}
