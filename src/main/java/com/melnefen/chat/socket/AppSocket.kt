/*
 * Holds at most one AppSocket through getInstance. close clears the connected flag and drops the
 * instance, so the next getInstance builds a fresh one.
 */
package com.melnefen.chat.socket

/**
 * The chat's one socket to the server. Nothing in the first commit opens it; signing out
 * disconnects it and closes it, so the next user gets a new one.
 */
class AppSocket private constructor() {
    var connected = false
        private set

    fun disConnnect() {
        connected = false
    }

    fun close() {
        disConnnect()
        instance = null
    }

    companion object {
        private var instance: AppSocket? = null

        fun getInstance(): AppSocket = instance ?: AppSocket().also { instance = it }
    }
}
