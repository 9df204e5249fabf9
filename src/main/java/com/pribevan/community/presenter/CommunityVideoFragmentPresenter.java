/*
 * Static helpers shared by the community video pages: one shows a publish's task toast, the other
 * builds the network filter the players use.
 */
package com.pribevan.community.presenter;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

/** What the community video pages share: the task toast of a publish and the network changes the players watch. */
public class CommunityVideoFragmentPresenter {

    /** A publish that completed a task says so. */
    public static void communityTaskToast(SubmitCommunityVideoResponse response) {
        // A missing response or an empty task_toast shows nothing.
        if (response != null && !TextUtils.isEmpty(response.task_toast)) {
            // The application context is used, so the toast does not depend on a screen still
            // being open.
            ToastUtils.showBottomText(XSBCoreApplication.getInstance(), response.task_toast);
        }
    }

    public static IntentFilter getIntentFilter() {
        // Callers must register their receiver with this filter and unregister it themselves.
        return VideoPlayerViewManager.createNetworkFilter();
    }
}
