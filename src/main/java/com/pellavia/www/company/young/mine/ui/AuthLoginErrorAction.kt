package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.toast

/**
 * Hides loading, then toasts the error message when there is one.
 */
internal class AuthLoginErrorAction constructor(private val activity: LoginNewActivity) :
    (Platform, Throwable?) -> Unit {
    override fun invoke(platform: Platform, throwable: Throwable?) {
        activity.dismissLoading()
        throwable?.message?.let { toast(it) }
    }
}
