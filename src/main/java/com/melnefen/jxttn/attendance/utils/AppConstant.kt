package com.melnefen.jxttn.attendance.utils

/** The DJH screens' EventBus event; a is its kind (1: the video publishing flow has finished). */
class AppConstant {
    @JvmField
    var a: Int = 0
}
