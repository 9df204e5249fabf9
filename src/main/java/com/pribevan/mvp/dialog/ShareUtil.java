package com.pribevan.mvp.dialog;

import android.app.Activity;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/** Opens the share sheet for a content. */
public class ShareUtil {
    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean bean, UMengShareSimpleListener listener) {
        if (activity == null || activity.isFinishing() || bean == null) {
            return null;
        }
        ShareDialog dialog = new ShareDialog(activity, bean, listener);
        dialog.show();
        return dialog;
    }
}
