/*
 * Sets the fragment's state view to state 2 on each call.
 */
package com.pellavia.www.company.jxkjxy.comm.view

class ShowErrorStateAlt(private val fragment: NewsListNoPermissionFragment) : () -> Unit {
    override fun invoke() {
        fragment.showStateView(2)
    }
}
