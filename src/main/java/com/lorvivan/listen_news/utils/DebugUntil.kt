package com.lorvivan.listen_news.utils

import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Shows the listen-to-news notices at the bottom of the screen. */
class DebugUntil private constructor() {
    companion object {
        private val holder by lazy { DebugUntil() }

        @JvmStatic
        fun getInstance(): DebugUntil = holder
    }

    fun showToastMsg(msg: String?) {
        ToastUtils.showBottomText(XSBCoreApplication.getInstance(), msg)
    }
}
