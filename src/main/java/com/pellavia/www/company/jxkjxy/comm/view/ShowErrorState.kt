/*
 * Switches the fragment's state view to state 2 when invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

class ShowErrorState(private val fragment: NewsListNoPermissionFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(2)
    }
}
