/*
 * One shared instance, reached through get(), makes every toast; it uses the application context,
 * so callers need not hold an Activity.
 */
package com.melnefen.jxttn.attendance.utils

import android.widget.Toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Short toasts of the DJH pages, shown over the application; an empty text shows nothing. */
class ToastUtils private constructor() {
    fun show(text: String?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(XSBCoreApplication.getInstance(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private val instance = ToastUtils()

        @JvmStatic
        fun get(): ToastUtils = instance
    }
}
