/*
 * ViewModel that the live dialogs share through LiveRoomActivity.portVM. liveData carries the
 * live's detail to observers. Each seat-task method runs a LiveApi call through a new Network.
 */
package com.pribevan.xsb_live.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pribevan.xsb_live.mvvm.model.bean.LiveDetailsBean
import com.pribevan.xsb_live.mvvm.model.bean.SeatTaskFinish
import com.pribevan.xsb_live.mvvm.model.net.ApiService
import com.pribevan.xsb_live.mvvm.model.net.Network

/** The live room's state that its dialogs share: the live detail and the seat tasks. */
class PortViewModel : ViewModel() {
    /**
     * A dialog that starts observing receives the current detail at once, and then each later one.
     */
    val liveData = MutableLiveData<LiveDetailsBean>()

    fun querySeatTaskFinish(id: String, success: (SeatTaskFinish?) -> Unit, fail: (String?, Int) -> Unit) {
        // Unpacks the Failure into message and code, so callers need not know Network's type.
        Network().go(ApiService.api.querySeatTaskFinish(id), success) { fail(it.msg, it.code) }
    }

    /** The task read again; done runs once it answered. */
    fun querySeatTask(id: String, done: () -> Unit) {
        // The answer's list is dropped and a failure calls nothing, so done runs only after a
        // successful answer.
        Network().go(ApiService.api.querySeatTask(id), { done() }) { }
    }
}
