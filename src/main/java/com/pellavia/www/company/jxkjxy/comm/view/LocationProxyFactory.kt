/*
 * Builds a LocationProxy on each call from the fragment's activity and mModel.locationLiveData;
 * requireActivity throws if the fragment is unattached.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import com.pellavia.comm.utils.LocationProxy

class LocationProxyFactory(private val fragment: NewsListNoPermissionFragment) :
    () -> LocationProxy {
    override fun invoke(): LocationProxy {
        return LocationProxy(fragment.requireActivity(), fragment.mModel.locationLiveData)
    }
}
