package com.pellavia.www.company.young.mine.ui

import unnamed.LoadingUtils

/**
 * Callback that dismisses the loading indicator bound to the given fragment.
 */
internal class DismissLoadingAction(private val fragment: MineFragmentNew) : () -> Unit {

    override fun invoke() {
        LoadingUtils.dismissLoading(fragment)
    }
}
