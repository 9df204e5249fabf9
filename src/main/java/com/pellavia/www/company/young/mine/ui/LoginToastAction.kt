/*
 * Shows the login message as a toast; the numeric code is ignored.
 */
package com.pellavia.www.company.young.mine.ui

import com.pellavia.comm.toast

internal object LoginToastAction : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        toast(msg)
    }
}
