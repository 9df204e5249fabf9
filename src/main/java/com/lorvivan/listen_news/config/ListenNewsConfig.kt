/*
 * Five stop-timer choices numbered 0 to 4, plus one app-wide flag.
 */
package com.lorvivan.listen_news.config

/** The stop-timer choices of the setting dialogs, and whether the floating bar is folded away. */
object ListenNewsConfig {
    const val TINING_SETTING_CLOSE = 0
    const val TINING_SETTING_CURRENT = 1
    const val TINING_SETTING_15 = 2
    const val TINING_SETTING_30 = 3
    const val TINING_SETTING_SELF = 4

    /**
     * A plain static field that Java reads and writes directly. It is not stored, so it is false
     * again each time the process starts.
     */
    @JvmField
    var mCloseListen = false
}
