/* Replacement for Net (drake), written for this app: coroutine HTTP requests (Get/Post/Delete … await()) sent with OkHttp 4 and read with Gson, and lifecycle-bound coroutine scopes (scopeNetLife, scopeNet). */
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

/** The server answered with an error status; response is the whole answer (its body is still unread). */
open class HttpResponseException(val response: Response, message: String? = null) :
    IOException(message ?: "HTTP ${response.code} ${response.request.url}")

/** A 4xx answer: the request's parameters were refused. */
class RequestParamsException(response: Response, message: String? = null) : HttpResponseException(response, message)

/** A 5xx answer: the server failed. */
class ServerResponseException(response: Response, message: String? = null) : HttpResponseException(response, message)
