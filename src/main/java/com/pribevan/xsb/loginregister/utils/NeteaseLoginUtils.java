/*
 * Drives a login screen's one-click and third-party login entries. initQuickLogin must run before
 * oneLogin is used. It may first ask for READ_PHONE_STATE and return; otherwise it sets up the
 * QuickLogin singleton with the key stored on the application and starts fetching the number,
 * reporting to the listener given at construction. The platform methods each pass their
 * SHARE_MEDIA to thirdLogin, which sets and clears the static mPlatformType that every instance
 * shares. The one-argument constructor leaves loginCallback and the pre-fetch listener null.
 */
package com.pribevan.xsb.loginregister.utils;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.databinding.LoginregisterLayoutAgreeBinding;
import com.pribevan.xsb.loginregister.widget.ThirdLoginView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_permissions.PermissionsUtils;

import com.pribevan.umeng_tools.common.PlatformType;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The one-click and third-party login helper of a login screen. mPlatformType is the platform of
 * the third-party login under way (null: a phone login), read when the login's result is counted.
 */
public class NeteaseLoginUtils {
    public static PlatformType mPlatformType;
    /**
     * Request code for the permission request, so the screen's permission result callback can tell
     * this answer apart.
     */
    public static final int READ_PHONE_STATE_CODE = 9102;
    public Activity activity;
    /** The NetEase one-click login, once initQuickLogin has run. */
    public QuickLogin oneLogin;
    /** The SDK's login page and its close button and agreement row (null while it is not shown). */
    public Activity yiDunActivity;
    public View imageView;
    public LoginregisterLayoutAgreeBinding agreeProtocolLayoutBinding;
    public ThirdLoginView.LoginCallback loginCallback;
    private QuickLoginPreMobileListener preMobileListener;

    public NeteaseLoginUtils(Activity activity) {
        this.activity = activity;
    }

    public NeteaseLoginUtils(Activity activity, ThirdLoginView.LoginCallback loginCallback, QuickLoginPreMobileListener preMobileListener) {
        this.activity = activity;
        this.loginCallback = loginCallback;
        this.preMobileListener = preMobileListener;
    }

    /**
     * Starts the one-click login with the business key the server sent and pre-fetches the number.
     * The first time without READ_PHONE_STATE the permission is asked for instead (the activity
     * calls again with false once it is granted).
     */
    public void initQuickLogin(boolean first) {
        // A helper built with a null activity does nothing here.
        if (activity == null) {
            return;
        }
        // Any value other than 0 from the helper counts as not granted. With first false the check
        // is skipped, and setup runs whether or not the permission was given.
        if (first && PermissionsUtils.hTargetPermission(activity, Manifest.permission.READ_PHONE_STATE) != 0) {
            PermissionsUtils.requestPermissions(activity, activity.getString(R.string.permissions_readPhoneState_explain),
                    READ_PHONE_STATE_CODE, Manifest.permission.READ_PHONE_STATE);
            return;
        }
        // A missing key passes null to init rather than calling toString on nothing.
        Object key = XSBCoreApplication.getInstance().getTag(R.id.one_click_login_netease_android, false);
        oneLogin = QuickLogin.getInstance();
        oneLogin.init(activity, key == null ? null : key.toString());
        // After the one-argument constructor, the listener passed here is null.
        oneLogin.prefetchMobileNumber(preMobileListener);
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
