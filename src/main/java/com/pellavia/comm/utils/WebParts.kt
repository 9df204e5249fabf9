/*
 * Connects web pages to the app. AndroidInterface exposes reload, back and the uid to page script
 * and pushes results back by calling script functions, while IntegralProxy reports a finished
 * reading for points in the background.
 */
package com.pellavia.comm.utils

import android.app.Activity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.just.agentweb.AgentWeb
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.OnRefreshListener
import com.pellavia.comm.works.workScope
import kotlinx.coroutines.launch
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** A result for the page's script: the function to call and its argument. */
data class JsResult(val function: String, val value: String?)

/**
 * The "pellavia" object pages call: reload, back, and results handed back to page scripts.
 */
class AndroidInterface(
    private val urlLoader: AgentWeb.IUrlLoader,
    private val jsAccessEntrace: AgentWeb.JsAccessEntrace,
    private val activity: Activity,
    private val onBack: () -> Boolean
) {
    /**
     * Bridge methods are called off the main thread, so the WebView work is posted to the UI
     * thread.
     */
    @JavascriptInterface
    fun reload() = activity.runOnUiThread { urlLoader.reload() }

    /**
     * onBack returns true when it has handled the back itself; otherwise the screen closes.
     */
    @JavascriptInterface
    fun back() = activity.runOnUiThread { if (!onBack()) activity.finish() }

    @JavascriptInterface
    fun getUid(): String = AppPrefs.uid.toString()

    /** Scrolls the article page to its comments ("1") or back to its text ("2"). */
    fun callScrollNews(target: String) {
        jsAccessEntrace.callJs("callScrollNews('$target')")
    }

    fun callJs(result: JsResult) {
        // Builds a call with one quoted argument; for example, JsResult("onShare", "ok") runs
        // onShare('ok'), and a null value passes an empty string.
        jsAccessEntrace.callJs("${result.function}('${result.value ?: ""}')")
    }
}

/** A screen whose reading earns points: the id of what is read (first) and its kind (second). */
interface TargetIdHolder {
    val targetId: Pair<Any, Any>
}

/** A web page screen: where its WebView goes and what it loads. */
interface WebPage : OnRefreshListener {
    fun getUrl(): String?
    fun getWebParent(): ViewGroup
}

/** Reading points: reports a finished reading of a content to the server. */
class IntegralProxy private constructor() {
    interface Api {
        @FormUrlEncoded
        @POST("young/integral/go")
        suspend fun onGo(@FieldMap map: Map<String, String>): com.pellavia.comm.entity.BaseResponse<Any>
    }

    fun onGo(targetId: String, type: Int) {
        // Signed-out readers earn nothing, so no request is sent.
        if (!AppPrefs.isLogin()) return
        workScope.launch {
            // The request runs on workScope, so the caller never waits, and any failure is
            // dropped.
            try {
                HttpManager.instance.create(Api::class.java)
                    .onGo(mapOf("uid" to AppPrefs.uid.toString(), "targetId" to targetId, "type" to type.toString()))
            } catch (e: Exception) {
                // points are not granted this time
            }
        }
    }

    companion object {
        private val proxy by lazy { IntegralProxy() }

        @JvmStatic
        fun getInstance() = proxy
    }
}
