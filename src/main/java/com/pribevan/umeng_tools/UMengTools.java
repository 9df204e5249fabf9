/*
 * Answers whether a share platform can be used by asking the package manager whether that
 * platform's app is installed. The two remaining hooks accept the screens' calls and do nothing.
 */
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribevan.umeng_tools.common.PlatformType;

/**
 * The screens' hooks into the UMeng social SDK (third-party share and sign-in). Whether a platform
 * can be used is whether its app is installed; the SDK's own callbacks have nothing to receive
 * here, as the SDK is not available to this build.
 */
public class UMengTools {

    public static boolean isSupported(Context context, PlatformType type, Object extra) {
        String pkg;
        // Both entries of a pair map to the same app, so WEIXIN_CIRCLE is usable exactly when
        // WEIXIN is. Any other type is reported as unsupported.
        switch (type) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                pkg = "com.tencent.mm";
                break;
            case QQ:
            case QZONE:
                pkg = "com.tencent.mobileqq";
                break;
            case SINA:
                pkg = "com.sina.weibo";
                break;
            case DINGDING:
                pkg = "com.alibaba.android.rimet";
                break;
            default:
                return false;
        }
        try {
            // Only the lookup's success matters; a missing app throws NameNotFoundException, which
            // is read as false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public static void release(Activity activity) {
    }
}
