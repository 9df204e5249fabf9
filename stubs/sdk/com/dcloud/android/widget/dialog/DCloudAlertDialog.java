/* Stand-in for the DCloud uniMP runtime's alert dialog, written for this app: a platform AlertDialog whose
   theme codes -999 (dark) and -998 (light) select the device default dark or light dialog theme. */
package com.dcloud.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DCloudAlertDialog extends AlertDialog {
    public static final int THEME_DARK = -999;
    public static final int THEME_LIGHT = -998;

    public DCloudAlertDialog(Context context, int theme, boolean cancelable) {
        super(context, theme == THEME_DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        setCancelable(cancelable);
    }
}
