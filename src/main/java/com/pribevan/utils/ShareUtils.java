package com.pribevan.utils;

import android.app.Activity;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;

/**
 * Opens the share panel for a page.
 */
public class ShareUtils {

    /** The title bar's right text button shows the icon (a share icon) before its text. */
    public static void setRightDrawable(com.pribevan.mvp.widget.TitleView titleView, int drawableRes) {
        if (titleView == null || titleView.getTv_right_one() == null) {
            return;
        }
        titleView.getTv_right_one().setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean shareBean, OnShareListener listener) {
        ShareDialog dialog = new ShareDialog(activity, shareBean, listener);
        dialog.show();
        return dialog;
    }

    /** Hears how a share goes. */
    public interface OnShareListener {
        default void onStart(PlatformType platformType) {
        }

        default void onSuccess(PlatformType platformType, int resultCode) {
        }

        default void onError(PlatformType platformType, String message) {
        }
    }
}
