/*
 * Holds the app-wide IM state in one shared instance: the server's IM setting, the push token and
 * the start of the IM SDK. init fetches the setting asynchronously. On success it keeps the
 * setting and, if the setting is open, starts the SDK with the setting's app id, so hasImConfig
 * turns true only after that callback. getCurrentLoginUser reads the SDK's current user and maps
 * an empty id to null.
 */
package com.pribevan.xsb_im.utils

import android.text.TextUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tuikit.timcommon.bean.ImConfigResponse
import com.tencent.qcloud.tuikit.timcommon.util.HttpUtils

/**
 * The app's IM state: the IM setting from the app server, the SDK's start and the push token.
 */
class ImUtils private constructor() {
    var pushToken: String? = null
    private var imConfig: ImConfigResponse? = null

    /** IM is usable once the server's setting has arrived and says it is open. */
    fun hasImConfig(): Boolean = imConfig?.open == true

    /** Reads the IM setting; when IM is open, starts the IM SDK with the setting's application. */
    fun init() {
        HttpUtils.getInstance().fetchImConfig(object : HttpUtils.Callback<Any> {
            override fun onSuccess(result: Any) {
                val config = result as ImConfigResponse
                imConfig = config
                if (config.open) {
                    // The SDK is started against the application instance rather than a screen, so
                    // it is not tied to any activity's lifetime.
                    V2TIMManager.getInstance().initSDK(XSBCoreApplication.getInstance(), config.sdk_app_id.toInt(), V2TIMSDKConfig(), null)
                }
            }

            // A failed fetch leaves imConfig unchanged, so after a first failure hasImConfig stays
            // false and the SDK is not started.
            override fun onFailed(error: String, code: Int) {
            }
        })
    }

    /** The IM user signed in now; null when none. */
    fun getCurrentLoginUser(): String? {
        val user = V2TIMManager.getInstance().loginUser
        // TextUtils.isEmpty treats both null and "" as no user, so callers need only a null check.
        return if (TextUtils.isEmpty(user)) null else user
    }

    companion object {
        private val instance = ImUtils()

        @JvmStatic
        fun getInstance(): ImUtils = instance
    }
}
