/*
 * Starts the fragment's mLocationProxy each time it is invoked.
 */
package com.pellavia.www.company.jxkjxy.comm.view

class StartLocationLambda(private val fragment: NewsListNoPermissionFragment) : () -> Unit {
    override fun invoke() {
        fragment.mLocationProxy.start()
    }
}
