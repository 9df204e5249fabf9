/*
 * Declares four string constants that name chat events: new message, login, typing and stop
 * typing.
 */
package com.melnefen.chat.listener

interface IConstants {
    companion object {
        // 新消息
        const val NEW_MESSAGE: String = "message"
        // 登录
        const val LOGIN: String = "login"
        // 正在输入
        const val TYPING: String = "typing"
        // 停止输入
        const val STOP_TYPING: String = "stop typing"
    }
}
