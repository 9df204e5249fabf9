package com.pribevan.xsb.loginregister.utils;

import android.view.View;

import com.pribevan.utils.LogUtils;

/** The login module's page and button events, written to the log. */
public class LoginRegisterDataTracer {
    /** type: 1 SMS login, 2 password login, ... */
    public static void trackLoginClick(int type, View view) {
        LogUtils.log("loginregister click login type=" + type);
    }

    /** type: 6 reset password, 8 bind phone, 10 rebind phone, ... */
    public static void trackSendSmsClick(int type, View view) {
        LogUtils.log("loginregister click send sms type=" + type);
    }

    public static void trackPageShow() {
        LogUtils.log("loginregister page show");
    }
}
