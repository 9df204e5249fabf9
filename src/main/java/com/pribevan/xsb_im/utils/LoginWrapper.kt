/*
 * Wraps IM sign-in for one ImInfoBean identity, plus a test path that fetches the account's
 * identity list from the app server and signs in with its first entry. Both paths go through
 * login, which passes the bean's user id and signature straight to the IM SDK. The caller's
 * callback receives the outcome.
 */
package com.pribevan.xsb_im.utils

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.api.ImUserListResponse
import com.tencent.qcloud.tuikit.timcommon.bean.ImInfoBean
import com.tencent.qcloud.tuikit.timcommon.util.HttpUtils

/**
 * Signs the account's IM identities in and out of the IM SDK.
 */
class LoginWrapper private constructor() {

    /** Signs in with one IM identity (its IM user id and the signature the app server issued). */
    fun login(bean: ImInfoBean, callback: V2TIMCallback?) {
        V2TIMManager.getInstance().login(bean.third_party_im_user_id, bean.user_sig, callback)
    }

    /** The test chat screen: signs in with the account's first IM identity. */
    fun loginForTest() {
        HttpUtils.getInstance().fetchInfoList(object : HttpUtils.Callback<Any> {
            // A null or empty list signs nobody in, and the sign-in result is dropped because no
            // callback is passed.
            override fun onSuccess(result: Any) {
                (result as ImUserListResponse).list?.firstOrNull()?.let { login(it, null) }
            }

            override fun onFailed(error: String, code: Int) {
            }
        })
    }

    companion object {
        private val instance = LoginWrapper()

        @JvmStatic
        fun getInstance(): LoginWrapper = instance
    }
}
