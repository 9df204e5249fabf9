package com.melnefen.jxttn.attendance.base

import androidx.lifecycle.ViewModel

/**
 * Base of the DJH screens' view models (created by the screen itself, see createViewModel).
 */
open class BaseViewModel : ViewModel()
