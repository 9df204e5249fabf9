/*
 * Runs a suspend request in a coroutine and reports it through a StateLiveData. The result goes to
 * the LiveData itself, and each step (START, then SUCCESS, EMPTY or ERROR, then COMPLETE) goes to
 * its state. Every overload ends in the scoped launchUIPage.
 */
package com.pellavia.comm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the variant's requests in the model's scope and reports result and state to a StateLiveData. */
open class BaseViewModel : ViewModel() {

    /**
     * Uses block when it is given and otherwise dataBlock; with both null, the !! throws
     * NullPointerException before anything is launched. The page is always 1.
     */
    fun <T> launchUI(
        block: (suspend CoroutineScope.() -> T?)? = null,
        liveData: StateLiveData<T>,
        dataBlock: (suspend CoroutineScope.() -> T?)? = null
    ) = launchUIPage(1, block ?: dataBlock!!, liveData)

    /** As launchUI; a failed request also goes to onResponseFailure with its message and code. */
    fun <T> launchUI(
        block: suspend CoroutineScope.() -> T?,
        onResponseFailure: (String, Int) -> Unit,
        liveData: StateLiveData<T>
    ) = launchUIPage(viewModelScope, 1, block, liveData, onResponseFailure)

    /** As launchUI; an empty list (or nothing) on page 1 reports EMPTY, on a later page SUCCESS (the end). */
    fun <T> launchUIPage(page: Int, block: suspend CoroutineScope.() -> T?, liveData: StateLiveData<T>) =
        launchUIPage(viewModelScope, page, block, liveData)

    /** As launchUIPage, in the given scope. */
    fun <T> launchUIPage(
        scope: CoroutineScope, page: Int, block: suspend CoroutineScope.() -> T?, liveData: StateLiveData<T>,
        onResponseFailure: ((String, Int) -> Unit)? = null
    ) {
        // setValue must run on the main thread, so a scope passed in has to dispatch there;
        // viewModelScope does.
        scope.launch {
            liveData.state.value = ApiState(ApiState.START)
            try {
                val data = block()
                // Page 1 with null or an empty collection is EMPTY. Page 2 with an empty list is
                // not, so the LiveData is set to that empty list and the state is SUCCESS.
                val empty = page == 1 && (data == null || (data is Collection<*> && data.isEmpty()))
                // an empty first page goes only to the state: a list's observers count the pages they are given
                if (!empty) liveData.value = data
                liveData.state.value = ApiState(if (empty) ApiState.EMPTY else ApiState.SUCCESS, data = data)
            } catch (e: Exception) {
                // Only the message reaches the state, falling back to the exception's simple class
                // name; code stays 0 here and in the onResponseFailure call.
                liveData.state.value = ApiState(ApiState.ERROR, e.message ?: e.javaClass.simpleName)
                onResponseFailure?.invoke(e.message ?: e.javaClass.simpleName, 0)
            }
            // Sent after the success path and after a caught exception alike, so observers get one
            // closing call per request.
            liveData.state.value = ApiState(ApiState.COMPLETE)
        }
    }
}
