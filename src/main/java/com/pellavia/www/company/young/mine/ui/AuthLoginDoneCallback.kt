/*
 * Hides the fragment's loading indicator once an auth login finishes; the platform argument is not
 * read.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.Platform
import com.pellavia.comm.utils.LoadingUtils

class AuthLoginDoneCallback(private val fragment: MineFragmentNew) : (Platform) -> Unit {

    override fun invoke(platform: Platform) {
        LoadingUtils.dismissLoading(fragment)
    }
}
