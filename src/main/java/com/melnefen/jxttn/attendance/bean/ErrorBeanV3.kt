/*
 * Either part may be absent: message and validator default to null, and each Validator's msg may
 * be null as well.
 */
package com.melnefen.jxttn.attendance.bean

/**
 * The body of a refused DJH request (HTTP 400): the server's message, or the field checks that
 * failed (validator, each with its msg).
 */
class ErrorBeanV3 {
    var message: String? = null
    val validator: List<Validator>? = null

    class Validator {
        var msg: String? = null
    }
}
