/*
 * Sends the account merge request and exposes its outcome as a state flow for the screen to
 * collect. The flow holds Init until an answer arrives, then a success wrapping the response or a
 * failure with message and code. On success with data, the returned session and account replace
 * the application's before the flow changes, so a collector reacting to success already sees the
 * new login.
 */
package com.pribevan.xsb.loginregister.viewmodel

import androidx.lifecycle.ViewModel
import com.pribevan.xsb.loginregister.application.LoginRegisterApplication
import com.pribevan.xsb.loginregister.request.AccountMergeRequest
import com.pribevan.xsb.loginregister.response.AccountMergeResponse
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.flow.MutableStateFlow

/** Merges the accounts of a third-party login into the one chosen; the account kept is signed in. */
class ChangeBindThirdAccountViewModel : ViewModel() {
    sealed class StatedResponse {
        object Init : StatedResponse()
        class StatedResponseSuccess(val data: AccountMergeResponse?) : StatedResponse()
        class StatedResponseFail(val message: String?, val code: Int) : StatedResponse()
    }

    val accountMergeFlow = MutableStateFlow<StatedResponse>(StatedResponse.Init)

    fun requestAccountMerge(request: AccountMergeRequest) {
        NetGo.go(LoginRegisterApplication.getApi().accountMerge(request), { data ->
            data?.let {
                XSBCoreApplication.getInstance().sessionId = it.session
                XSBCoreApplication.getInstance().account = it.account
            }
            accountMergeFlow.value = StatedResponse.StatedResponseSuccess(data)
        }, { msg, code -> accountMergeFlow.value = StatedResponse.StatedResponseFail(msg, code) })
    }
}
