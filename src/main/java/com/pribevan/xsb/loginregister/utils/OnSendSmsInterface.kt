/*
 * Screen callbacks for the code request in sendSms: onSendSmsSuccess after a code is sent,
 * generalNetError after a failure, each after the progress dialog is dismissed.
 */
package com.pribevan.xsb.loginregister.utils

/** A screen that asks for an SMS code: told when the code is sent, and of failures. */
interface OnSendSmsInterface {
    fun clearPhoneNumber() {}

    /** isLogin: the number has an account (log in), else it is new (register). */
    fun onSendSmsSuccess(phoneNumber: String, isLogin: Boolean)

    fun generalNetError(errCode: Int, msg: String?, page: Boolean, passport: Boolean, handleAllError: Boolean)
}
