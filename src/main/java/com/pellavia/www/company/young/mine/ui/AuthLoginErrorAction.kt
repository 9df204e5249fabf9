package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.toast

/**
 * Hides loading, then toasts the error message; a null throwable or message throws.
 */
internal class AuthLoginErrorAction constructor(private val activity: LoginNewActivity) :
    (Platform, Throwable?) -> Unit {
    override fun invoke(platform: Platform, throwable: Throwable?) {
        activity.dismissLoading()
        toast(throwable?.message!!)
    }
}
