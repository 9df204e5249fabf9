/*
 * A static entry point for Kotlin and Java callers that passes an action code and its arguments,
 * unchanged, to the Application singleton.
 */
package com.pribevan.xsb_main

import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Hands an app-wide action (a code and its data) to the Application, as XSBCoreApplication.doSomething does. */
class XSBDoSomethingUtil {
    companion object {
        fun doSomething(what: Int, vararg args: Any?) {
            // The spread operator passes args on as separate varargs rather than as one array
            // argument.
            XSBCoreApplication.getInstance().doSomething(what, *args)
        }
    }
}
