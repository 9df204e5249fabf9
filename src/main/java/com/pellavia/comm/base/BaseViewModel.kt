package com.pellavia.comm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the variant's requests in the model's scope and reports result and state to a StateLiveData. */
open class BaseViewModel : ViewModel() {

    fun <T> launchUI(
        block: (suspend CoroutineScope.() -> T?)? = null,
        liveData: StateLiveData<T>,
        dataBlock: (suspend CoroutineScope.() -> T?)? = null
    ) = launchUIPage(1, block ?: dataBlock!!, liveData)

    /** As launchUI; an empty list (or nothing) on a page reports EMPTY. */
    fun <T> launchUIPage(page: Int, block: suspend CoroutineScope.() -> T?, liveData: StateLiveData<T>) {
        viewModelScope.launch {
            liveData.state.value = ApiState(ApiState.START)
            try {
                val data = block()
                liveData.value = data
                val empty = data == null || (data is Collection<*> && data.isEmpty())
                liveData.state.value = ApiState(if (empty) ApiState.EMPTY else ApiState.SUCCESS, data = data)
            } catch (e: Exception) {
                liveData.state.value = ApiState(ApiState.ERROR, e.message ?: e.javaClass.simpleName)
            }
            liveData.state.value = ApiState(ApiState.COMPLETE)
        }
    }
}
