/*
 * Sends the main screen's network requests. Each method passes launchUI a block that builds a
 * string parameter map, calls the matching mApi endpoint and returns the response data. launchUI
 * then publishes that data to the method's own StateLiveData field, where observers receive the
 * outcome. The calls share no state apart from the AppPrefs values read by uploadAuthCode.
 */
package com.pellavia.www.company.young.comm.vm

import com.pellavia.comm.base.StateLiveData
import com.pellavia.www.company.young.base.BaseAppViewModel
import com.pellavia.www.company.young.entity.UpdateAppEntity
import com.pellavia.comm.AppPrefs

class MainViewModel : BaseAppViewModel() {
    val getUpdateAppLiveData: StateLiveData<UpdateAppEntity> = StateLiveData()
    val addNewsHitLiveData: StateLiveData<Any> = StateLiveData()
    val addEndBroadcastingLiveData: StateLiveData<Any> = StateLiveData()
    val uploadAuthCodeLiveData: StateLiveData<Any> = StateLiveData()

    /**
     * String templates turn a null id into the text "null", so a missing contentid is sent as
     * "null" instead of being left out.
     */
    fun addEndBroadcasting(contentid: Int?, channelid: Int?) {
        launchUI(
            dataBlock = {
                val map = mutableMapOf(
                    "contentid" to "$contentid",
                    "channelId" to "$channelid"
                )
                mApi.addEndBroadcasting(map).data
            },
            liveData = addEndBroadcastingLiveData
        )
    }

    /**
     * Sends the same ids as addEndBroadcasting, plus a publishTime fixed at "0".
     */
    fun addNewsHit(contentid: Int?, channelid: Int?) {
        launchUI(
            dataBlock = {
                val map = mutableMapOf(
                    "contentid" to "$contentid",
                    "channelId" to "$channelid",
                    "publishTime" to "0"
                )
                mApi.addNewsHit(map).data
            },
            liveData = addNewsHitLiveData
        )
    }

    fun getUpdateApp() {
        // data!! throws when the response carries no data; the other calls pass their possibly
        // null data through unchanged.
        launchUI(
            dataBlock = { mApi.getUpdateApp().data!! },
            liveData = getUpdateAppLiveData
        )
    }

    fun uploadAuthCode() {
        launchUI(
            dataBlock = {
                val map = mutableMapOf(
                    "uid" to "${AppPrefs.uid}",
                    "siteid" to "683",
                    "auth" to AppPrefs.authCode
                )
                mApi.uploadAuthCode(map).data
            },
            liveData = uploadAuthCodeLiveData
        )
    }
}
