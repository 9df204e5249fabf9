/* Replacement for Net (drake), written for this app: coroutine HTTP requests (Get/Post/Delete … await()) sent with OkHttp 4 and read with Gson, and lifecycle-bound coroutine scopes (scopeNetLife, scopeNet). */
package com.drake.net

import okhttp3.OkHttpClient

object NetConfig {
    /** Prefixed to request paths that are not full URLs. */
    @JvmStatic
    var host: String = ""

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()
}
