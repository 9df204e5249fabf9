/*
 * Shows state view 0, then sets the header view margin only when the fragment's isAddCls2 is true.
 */
package com.pellavia.www.company.young.news.ui.view

class ShowState0AndMarginAction(private val fragment: NewsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(0)
        if (fragment.isAddCls2) {
            fragment.setHeaderViewMargin()
        }
    }
}
