/*
 * Turns each tracked login event into one log line through LogUtils: a shared prefix, the event
 * name, and its type or rebind flag. traceSendSms delegates to trackSendSmsClick, so a send from a
 * code page and a send click write the same line, told apart only by type.
 */
package com.pribevan.xsb.loginregister.utils;

import android.view.View;

import com.pribevan.utils.LogUtils;

/** The login module's page and button events, written to the log. */
public class LoginRegisterDataTracer {
    /** type: 1 SMS login, 2 password login, ... */
    public static void trackLoginClick(int type, View view) {
        // For example, type 2 writes "loginregister click login type=2".
        LogUtils.log("loginregister click login type=" + type);
    }

    /** type: 6 reset password, 8 bind phone, 10 rebind phone, ... */
    public static void trackSendSmsClick(int type, View view) {
        LogUtils.log("loginregister click send sms type=" + type);
    }

    public static void trackPageShow() {
        LogUtils.log("loginregister page show");
    }

    /** The bind phone page (rebind: changing a bound number). */
    public static void trackBindPhonePageShow(boolean rebind) {
        // For example, changing a bound number writes "loginregister bind phone page show
        // rebind=true".
        LogUtils.log("loginregister bind phone page show rebind=" + rebind);
    }

    public static void trackBindPhoneExit(boolean rebind) {
        LogUtils.log("loginregister bind phone exit rebind=" + rebind);
    }

    public static void trackBindPhoneBack(boolean rebind) {
        // Logged separately from trackBindPhoneExit, so a hardware back press and the page's own
        // exit can be told apart.
        LogUtils.log("loginregister bind phone back key rebind=" + rebind);
    }

    /** type: 9 bind phone code page, 11 rebind phone code page. */
    public static void traceSendSms(int type, View view) {
        trackSendSmsClick(type, view);
    }

    public static void trackAccountMergePage() {
        LogUtils.log("loginregister account merge page show");
    }

    public static void trackCancelMerge() {
        LogUtils.log("loginregister account merge cancel");
    }

    public static void trackConfirmMerge() {
        LogUtils.log("loginregister account merge confirm");
    }
}
