/*
 * Source-only int annotation whose companion defines the four log types that select log files.
 */
package com.lorvivan.base.log

@Retention(AnnotationRetention.SOURCE)
annotation class LogType {
    companion object {
        const val LISTEN_NEWS = 1
        const val SWITCH = 2
        const val LOGIN = 3
        const val START = 4

        /**
         * True only for 1 through 4.
         */
        fun isAvailable(type: Int): Boolean {
            return type == LISTEN_NEWS || type == SWITCH ||  type == LOGIN || type == START
        }
    }
}
