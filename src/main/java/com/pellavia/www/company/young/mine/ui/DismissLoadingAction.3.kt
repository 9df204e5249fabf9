/*
 * No-argument action that hides the loading indicator for the given fragment.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils

internal class DismissLoadingAction(private val fragment: MineFragmentNew) : () -> Unit {

    override fun invoke() {
        LoadingUtils.dismissLoading(fragment)
    }
}
