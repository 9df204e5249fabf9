/* Replacement for Net (drake), written for this app: coroutine HTTP requests (Get/Post/Delete … await()) sent with OkHttp 4 and read with Gson, and lifecycle-bound coroutine scopes (scopeNetLife, scopeNet). */
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.lang.reflect.Type

abstract class BaseRequest(val method: String, val path: String) {
    protected val headers = LinkedHashMap<String, String>()
    protected val params = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String) {
        // In this stub addHeader replaces an earlier value of the same name, just as setHeader
        // does, whereas Net's addHeader adds a second header with that name.
        headers[name] = value
    }

    fun setHeader(name: String, value: String) {
        headers[name] = value
    }

    /** A query parameter (GET, DELETE) or a form field (POST). A null value is left out. */
    fun param(name: String, value: Any?) {
        if (value != null) params[name] = value.toString()
    }

    protected abstract fun requestBody(): RequestBody?

    fun url(): String = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path

    fun buildRequest(): Request {
        val url = url().toHttpUrl().newBuilder()
        if (this !is BodyRequest) params.forEach { (k, v) -> url.addQueryParameter(k, v) }
        val builder = Request.Builder().url(url.build()).method(method, requestBody())
        headers.forEach { (k, v) -> builder.header(k, v) }
        return builder.build()
    }

    /** Sends the request and reads the answer as [type]: String as it is, anything else from JSON. */
    fun <M> execute(type: Type): M {
        val response = NetConfig.okHttpClient.newCall(buildRequest()).execute()
        when (response.code) {
            in 400..499 -> throw RequestParamsException(response)
            in 500..599 -> throw ServerResponseException(response)
        }
        val text = response.body?.string() ?: ""
        @Suppress("UNCHECKED_CAST")
        return if (type == String::class.java) text as M else Gson().fromJson(text, type)
    }
}

/** GET and DELETE: parameters go into the URL. */
class UrlRequest(method: String, path: String) : BaseRequest(method, path) {
    override fun requestBody(): RequestBody? = null
}

/** POST: a form of the params, or the body set by json(..) or body. */
class BodyRequest(method: String, path: String) : BaseRequest(method, path) {
    var body: RequestBody? = null

    fun json(text: String) {
        body = text.toRequestBody(JSON)
    }

    fun json(json: JSONObject) = json(json.toString())

    fun json(map: Map<String, Any?>) = json(Gson().toJson(map))

    fun json(vararg pairs: Pair<String, Any?>) = json(pairs.toMap())

    override fun requestBody(): RequestBody =
        body ?: FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
