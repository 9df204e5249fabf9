package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.mvp.widget.CustomProgressDialog;

/**
 * Shows and closes a screen's loading dialog; one dialog per screen, reused between calls.
 */
public class ProgressDialogUtils {

    /**
     * @return the dialog to keep (the one passed in, or a new one), or null when the screen is gone
     */
    public static CustomProgressDialog showProgressDialog(Context context, CustomProgressDialog dialog, String title, boolean isEnableBack) {
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new CustomProgressDialog(context);
        }
        dialog.setMessage(title);
        dialog.setCancelable(isEnableBack);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void disProgressDialog(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void destroyDialog(CustomProgressDialog dialog) {
        disProgressDialog(dialog);
    }

    /**
     * Drops the views' children so the destroyed screen's views are not kept alive.
     */
    public static void destroyView(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }
}
