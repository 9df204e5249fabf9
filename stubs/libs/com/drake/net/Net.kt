/* Replacement for Net (drake), written for this app: coroutine HTTP requests (Get/Post/Delete … await()) sent with OkHttp 4 and read with Gson, and lifecycle-bound coroutine scopes (scopeNetLife, scopeNet). */
package com.drake.net

import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    // The tag argument is ignored in this stub; Net attaches it to the request as its tag.
    UrlRequest("GET", path).apply { block?.invoke(this) }.execute<M>(object : TypeToken<M>() {}.type)
}

inline fun <reified M> CoroutineScope.Delete(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    UrlRequest("DELETE", path).apply { block?.invoke(this) }.execute<M>(object : TypeToken<M>() {}.type)
}

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    BodyRequest("POST", path).apply { block?.invoke(this) }.execute<M>(object : TypeToken<M>() {}.type)
}
