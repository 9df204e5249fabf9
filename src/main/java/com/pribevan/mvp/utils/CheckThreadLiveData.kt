/*
 * Off the main thread the new value is only posted, so getValue may return the old value until the
 * post runs.
 */
package com.pribevan.mvp.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that may be set from any thread: off the main thread the value is posted. */
class CheckThreadLiveData<T> : MutableLiveData<T>() {
    override fun setValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else super.postValue(value)
    }
}
