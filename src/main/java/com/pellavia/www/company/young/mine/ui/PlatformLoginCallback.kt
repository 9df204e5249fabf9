/*
 * Adapts a login activity into a per-platform callback whose one action is to dismiss the
 * activity's loading indicator.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.LoadingUtils

class PlatformLoginCallback(
    private val activity: LoginNewActivity
) : (Platform) -> Unit {
    override fun invoke(platform: Platform) {
        // The platform argument is unused, so every platform is handled the same way.
        LoadingUtils.dismissLoading(activity)
    }
}
