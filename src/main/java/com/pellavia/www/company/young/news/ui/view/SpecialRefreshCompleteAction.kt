/*
 * Ends a load cycle by dismissing the activity's loading indicator and completing the refresh
 * layout.
 */
package com.pellavia.www.company.young.news.ui.view

import com.pellavia.comm.complete
import com.pellavia.comm.utils.LoadingUtils

internal class SpecialRefreshCompleteAction(
    private val activity: SpecialActivity,
) : () -> Unit {

    override fun invoke() {
        LoadingUtils.dismissLoading(activity)
        activity.binding.refreshLayout.complete()
    }

}
