/*
 * Bridges the location permission to a one-time position reading, posted as a BDLocation that
 * carries only latitude and longitude.
 */
package com.pellavia.comm.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.baidu.location.BDLocation
import com.pellavia.comm.base.StateLiveData

/**
 * The reader's position for a list that depends on it (a city column): once the location
 * permission is granted, the device's last known position goes to [liveData].
 */
class LocationProxy(private val activity: Activity, private val liveData: StateLiveData<BDLocation>) {
    @SuppressLint("MissingPermission")
    fun start() {
        PermissionRequester(activity, PermissionType.LOCATION).launch {
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Among the enabled providers' last fixes, the newest wins; for example, a network fix
            // at time 2000 beats a gps fix at 1000. With no fix at all, nothing is posted.
            val last = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time } ?: return@launch
            liveData.value = BDLocation().apply {
                latitude = last.latitude
                longitude = last.longitude
            }
        }
    }
}
