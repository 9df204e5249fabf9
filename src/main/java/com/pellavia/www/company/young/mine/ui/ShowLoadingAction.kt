/*
 * No-argument action that shows the loading indicator for the given fragment.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.utils.LoadingUtils

internal class ShowLoadingAction(private val fragment: MineFragmentNew) : () -> Unit {

    override fun invoke() {
        LoadingUtils.showLoading(fragment)
    }
}
