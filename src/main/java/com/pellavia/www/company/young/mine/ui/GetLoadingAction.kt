/*
 * Shows the activity's loading indicator with the get_loading string when invoked without
 * arguments.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.www.company.young.mine.R
import com.pellavia.comm.utils.showLoading

internal class GetLoadingAction constructor(private val activity: LoginNewActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoading(R.string.get_loading)
    }
}
