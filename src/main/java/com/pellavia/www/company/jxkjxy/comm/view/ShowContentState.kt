/*
 * Switches the fragment's state view to state 0 when invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

class ShowContentState(private val fragment: NewsListNoPermissionFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(0)
    }
}
