/*
 * Pairs a request's result LiveData with a second LiveData of ApiState, and turns an ApiState into
 * calls on the callbacks a screen passes. BaseViewModel writes both. Screens observe the data with
 * observeInFragment or observeInActivity and route the state through apiState.
 */
package com.pellavia.comm.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/** Taps a screen repeats (a re-selected tab) to reload its data. */
interface OnRefreshListener {
    fun onRefresh()
}

/**
 * The state of one request: START when sent, SUCCESS with its data, EMPTY when it brought
 * nothing, ERROR with the message, then COMPLETE.
 */
class ApiState(val status: Int, val msg: String = "", val code: Int = 0, val data: Any? = null) {
    companion object {
        const val START = 0
        const val SUCCESS = 1
        const val EMPTY = 2
        const val ERROR = 3
        const val COMPLETE = 4
    }
}

/** LiveData of a request's result, with the request's state beside it. */
class StateLiveData<T> : MutableLiveData<T>() {

    /**
     * Created on first access and then reused, so the writer and every observer of this
     * StateLiveData share one state object.
     */
    val state: StateLiveData<ApiState> by lazy { StateLiveData() }

    /**
     * Must be called while the fragment's view exists. Observing the view's lifecycle drops the
     * observer with the view, so a rebuilt view does not stack a second observer.
     */
    fun observeInFragment(fragment: Fragment, onChanged: (T) -> Unit) =
        observe(fragment.viewLifecycleOwner) { onChanged(it) }

    fun observeInActivity(activity: AppCompatActivity, onChanged: (T) -> Unit) =
        observe(activity) { onChanged(it) }
}

/**
 * Hands a request state to the callbacks for it: onStart (or onChanged) when sent, onSuccess with
 * the data, onFinish when it brought nothing, onError with message and code, onComplete at the end.
 */
fun apiState(
    state: ApiState,
    onStart: (() -> Unit)? = null,
    onChanged: (() -> Unit)? = null,
    onSuccess: ((Any?) -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
    onError: ((String, Int) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
) {
    // A status outside the five constants matches no branch and calls nothing.
    when (state.status) {
        ApiState.START -> {
            onStart?.invoke()
            // START calls both onStart and onChanged when both are given.
            onChanged?.invoke()
        }
        ApiState.SUCCESS -> onSuccess?.invoke(state.data)
        ApiState.EMPTY -> onFinish?.invoke()
        ApiState.ERROR -> onError?.invoke(state.msg, state.code)
        ApiState.COMPLETE -> onComplete?.invoke()
    }
}

/**
 * apiState in the receiver form some screens use: doNoMore with a page's data, doFinally when the
 * request brought nothing, doError on failure, doLast at the end.
 */
fun ApiState.apiState(
    doLast: (() -> Unit)? = null,
    doError: ((String, Int) -> Unit)? = null,
    doNoMore: ((Any?) -> Unit)? = null,
    doFinally: (() -> Unit)? = null
) = apiState(this, onSuccess = doNoMore, onFinish = doFinally, onError = doError, onComplete = doLast)
