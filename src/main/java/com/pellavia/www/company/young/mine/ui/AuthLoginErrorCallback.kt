/*
 * When an auth login fails, hides the fragment's loading indicator and shows a toast.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.AppUtils
import com.pellavia.comm.utils.LoadingUtils

class AuthLoginErrorCallback(private val fragment: MineFragmentNew) : (Platform, Throwable?) -> Unit {

    override fun invoke(platform: Platform, e: Throwable?) {
        LoadingUtils.dismissLoading(fragment)
        // Uses the message, else the throwable's text, else an empty string when e is null.
        AppUtils.toast(e?.message ?: e?.toString() ?: "")
    }
}
