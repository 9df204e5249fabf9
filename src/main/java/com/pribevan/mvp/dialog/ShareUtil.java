/*
 * Each overload returns the dialog it showed, or null when nothing was shown, so callers must
 * check before using the result.
 */
package com.pribevan.mvp.dialog;

import android.app.Activity;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;

/** Opens the share sheet for a content. */
public class ShareUtil {
    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean bean, UMengShareSimpleListener listener) {
        // Nothing is shown for a null or finishing activity or for missing content, so no sheet
        // opens over an activity that is closing.
        if (activity == null || activity.isFinishing() || bean == null) {
            return null;
        }
        ShareDialog dialog = new ShareDialog(activity, bean, listener);
        dialog.show();
        return dialog;
    }

    /** As above; onDismiss and onCancel are told when the sheet closes, cancelable: whether back closes it. */
    public static ShareDialog showShareDialog(Activity activity, UMengToolsInit.ShareBean bean, UMengShareSimpleListener listener,
                                              android.content.DialogInterface.OnDismissListener onDismiss, boolean cancelable,
                                              android.content.DialogInterface.OnCancelListener onCancel) {
        // The listeners and cancelable are applied after show(), and only to a dialog that was
        // shown. Every entry closes with dismiss(), so onCancel hears only cancels made by the
        // system, such as back when cancelable is true.
        ShareDialog dialog = showShareDialog(activity, bean, listener);
        if (dialog != null) {
            dialog.setOnDismissListener(onDismiss);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancel);
        }
        return dialog;
    }
}
