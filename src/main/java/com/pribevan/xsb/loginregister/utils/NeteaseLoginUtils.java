package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;

import com.pribevan.umeng_tools.common.PlatformType;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The one-click and third-party login helper of a login screen. mPlatformType is the platform of
 * the third-party login under way (null: a phone login), read when the login's result is counted.
 */
public class NeteaseLoginUtils {
    public static PlatformType mPlatformType;
    private final Activity activity;

    public NeteaseLoginUtils(Activity activity) {
        this.activity = activity;
    }

    public void qqLogin() {
        LoginUtilsKt.thirdLogin(activity, SHARE_MEDIA.QQ);
    }

    public void weiXinLogin() {
        LoginUtilsKt.thirdLogin(activity, SHARE_MEDIA.WEIXIN);
    }

    public void weiBoLogin() {
        LoginUtilsKt.thirdLogin(activity, SHARE_MEDIA.SINA);
    }

    public void dingDingLogin() {
        LoginUtilsKt.thirdLogin(activity, SHARE_MEDIA.DINGTALK);
    }

    public void oaLogin() {
        LoginUtilsKt.oaLogin(activity);
    }
}
