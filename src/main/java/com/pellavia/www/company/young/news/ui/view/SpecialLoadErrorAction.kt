/*
 * Reacts to a load failure by page number: page 1 shows state view 1, and later pages mark
 * load-more as failed.
 */
package com.pellavia.www.company.young.news.ui.view

internal class SpecialLoadErrorAction(private val activity: SpecialActivity) :
    (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) = when (activity.page) {
        1 -> activity.showStateView(1)
        else -> activity.mAdapter.loadMoreModule.loadMoreFail()
    }

}
