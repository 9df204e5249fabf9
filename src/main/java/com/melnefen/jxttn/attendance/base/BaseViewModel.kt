/*
 * Holds no state of its own. Its sealed StateController lets a screen switch exhaustively on
 * Loading, Success with the answer, or Error with the throwable.
 */
package com.melnefen.jxttn.attendance.base

import androidx.lifecycle.ViewModel

/**
 * Base of the DJH screens' view models (created by the screen itself, see createViewModel).
 */
open class BaseViewModel : ViewModel() {
    /** The state of a request a screen watches: its answer (stateData) or the error it ended in. */
    sealed class StateController {
        object Loading : StateController()
        class Success<T>(val stateData: T) : StateController()
        class Error(val error: Throwable) : StateController()
    }
}
