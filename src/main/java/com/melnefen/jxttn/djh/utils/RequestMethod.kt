/*
 * Names the HTTP verb that a DJH toggle request is sent with.
 */
package com.melnefen.jxttn.djh.utils

/** The HTTP method of a DJH toggle request (a like is GET, taking it back DELETE). */
enum class RequestMethod {
    GET, POST, DELETE
}
