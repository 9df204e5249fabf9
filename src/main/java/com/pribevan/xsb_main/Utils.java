package com.pribevan.xsb_main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_main.bean.PushBean;

/** Opens what a push message points to. */
public class Utils {

    /** A push handed over as a bean (pushBeanKey): opens its link. */
    public static void handlePushBean(Context context, PushBean bean) {
        jumpToPush(context, bean, null);
    }

    /** Opens the push's link (a route or a web address) with the extras given. */
    public static void jumpToPush(Context context, PushBean bean, Bundle bundle) {
        if (context != null && bean != null && !TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url, bundle);
        }
    }
}
