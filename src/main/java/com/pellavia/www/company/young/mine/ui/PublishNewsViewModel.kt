/*
 * Builds a multipart form for publishing a post and sends it through mApi.publishNews. launchUI
 * posts the result to publishNewsLiveData and logs errors with their code.
 */
package com.pellavia.www.company.young.mine.ui

import android.net.Uri
import com.baidu.location.BDLocation
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.BaseResponse
import com.pellavia.www.company.young.mine.base.BaseMineViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.blankj.utilcode.util.UriUtils
import com.pellavia.comm.Logger

class PublishNewsViewModel : BaseMineViewModel() {

    val locationLiveData = StateLiveData<BDLocation>()

    val publishNewsLiveData = StateLiveData<BaseResponse<*>>()

    fun publishNews(
        title: String,
        detail: String,
        uris: List<Uri>? = null,
        isImage: Boolean = true,
        name: String = "",
        phone: String = "",
        address: String = ""
    ) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("title", title)
        builder.addFormDataPart("detail", detail)
        // Optional contact fields add a part only when non-empty.
        if (name.isNotEmpty()) {
            builder.addFormDataPart("name", name)
        }
        if (phone.isNotEmpty()) {
            builder.addFormDataPart("phone", phone)
        }
        if (address.isNotEmpty()) {
            builder.addFormDataPart("address", address)
        }
        builder.addFormDataPart("type", if (isImage) "1" else "2") //是否为图片
        uris?.forEach {
            val file = UriUtils.uri2File(it)
            val keyName = if (isImage) "imgFile[]" else "videoFile[]"
            builder.addFormDataPart(
                keyName,
                file.name,
                file.asRequestBody((if (isImage) "image/*" else "video/*").toMediaTypeOrNull())
            )
        }
        launchUI(action = {
            mApi.publishNews(builder.build())
        }, error = { msg, code ->
            Logger.d(msg, code)
        }, liveData = publishNewsLiveData)
    }

}
