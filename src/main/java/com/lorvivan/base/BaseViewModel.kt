/*
 * Gives every subclass one loading-state LiveData for its page to observe; it holds no value until
 * a subclass first sets one.
 */
package com.lorvivan.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel base: its loading state is what the page's loading view shows.
 */
open class BaseViewModel : ViewModel() {
    val loadingLiveData: MutableLiveData<LoadingType> = MutableLiveData()
}
