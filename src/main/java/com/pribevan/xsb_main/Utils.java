/*
 * Static helpers for pushes and weather. Push links open through JumpUtils, and the weather
 * refresh walks the tab bar's pages.
 */
package com.pribevan.xsb_main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.NewsTitleView;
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
        // Does nothing for a null context, a null bean or an empty url. bundle may be null, which
        // is what handlePushBean passes.
        if (context != null && bean != null && !TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url, bundle);
        }
    }

    /** A weather warning came in (addWarningMsg): the tabs' title bars show their weather again. */
    public static void refreshWeatherLogo(MainActivity activity) {
        // Before the tabs exist there are no titles to refresh, so nothing is done.
        if (activity == null || activity.tab_container == null) {
            return;
        }
        for (int i = 0; i < activity.tab_container.getChildCount(); i++) {
            Object page = activity.tab_container.getChildView(i).getTag();
            // Touches only title fragments whose view has been created; link tabs and pages not
            // yet shown have no view and are skipped.
            View view = page instanceof BaseTitleFragment ? ((BaseTitleFragment) page).getView() : null;
            NewsTitleView title = view == null ? null : view.findViewById(R.id.ntv_newsTitle);
            if (title != null) {
                // Gives the title view its page's own MainTabBean again, so the title rebinds
                // without new data from here.
                title.setMainTabBean(((BaseTitleFragment) page).getMainTabBean());
            }
        }
    }
}
