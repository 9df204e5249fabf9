/*
 * Chains three canteen requests through NetGo; each success stores its result in a field and emits
 * it to the matching flow, and a failure in any of them only shows its message as a toast. The
 * device token from the first step is kept privately and reused by getAccessToken, so that call
 * depends on refreshToken having succeeded first.
 */
package com.pribevan.xsb_mine.viewmodel

import androidx.lifecycle.ViewModel
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_mine.bean.CanteenBeans
import com.pribevan.xsb_mine.utils.ApiUtil
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The canteen card of the member: this device's token (refreshToken), then the card of the member's
 * phone (userInfoFlow), then the access token a payment code shows (accessToken). Each flow keeps its
 * latest value for a screen that starts collecting later.
 */
class CanteenViewModel : ViewModel() {
    /**
     * replay = 1 keeps only the latest value, which a new collector receives first.
     */
    val tokenDevice = MutableSharedFlow<CanteenBeans.DeviceToken?>(replay = 1)
    val userInfoFlow = MutableSharedFlow<CanteenBeans.UserInfo?>(replay = 1)
    val accessToken = MutableSharedFlow<CanteenBeans.AccessToken?>(replay = 1)
    var userInfo: CanteenBeans.UserInfo? = null
    var mAccessToken: String? = null
    private var deviceToken: String? = null

    private val failed: (String?, Int) -> Unit = { message, _ ->
        ToastUtils.showBottomText(XSBCoreApplication.getInstance(), message)
    }

    fun refreshToken() {
        NetGo.go(ApiUtil.api().getCanteenDeviceToken(), { data ->
            deviceToken = data?.token
            tokenDevice.tryEmit(data)
            // The card is requested only when an account is signed in, using that account's phone
            // number; otherwise the chain stops after the device token.
            XSBCoreApplication.getInstance().account?.let { requestUserInfo(CanteenBeans.UserInfoRequest(phone_number = it.phone_number)) }
        }, failed)
    }

    fun requestUserInfo(request: CanteenBeans.UserInfoRequest) {
        NetGo.go(ApiUtil.api().getCanteenUserInfo(request), { data ->
            userInfo = data
            userInfoFlow.tryEmit(data)
        }, failed)
    }

    fun getAccessToken(info: CanteenBeans.UserInfo?) {
        // A null card ends the call without a request, so nothing is emitted to accessToken.
        info ?: return
        // deviceToken is whatever refreshToken stored last, and it is still null if refreshToken
        // has not yet succeeded.
        NetGo.go(ApiUtil.api().getCanteenAccessToken(CanteenBeans.AccessTokenRequest(info.accNum, deviceToken)), { data ->
            mAccessToken = data?.accessToken
            accessToken.tryEmit(data)
        }, failed)
    }
}
