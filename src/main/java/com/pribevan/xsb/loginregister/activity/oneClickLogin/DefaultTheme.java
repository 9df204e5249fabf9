/*
 * Returns a new theme builder on each call with only the dialog back button enabled, so callers'
 * further settings never share state.
 */
package com.pribevan.xsb.loginregister.activity.oneClickLogin;

import android.content.Context;

import cn.ucloud.unvs.sdk.AuthThemeConfig;

/** The app's look of the UNVS one-click authorisation page; the caller adds its content and listeners. */
public class DefaultTheme {
    public static AuthThemeConfig.Builder builder(Context context) {
        return new AuthThemeConfig.Builder().setEnableDialogBackButton(true);
    }
}
