/*
 * Stand-in for DCloud's alert dialog (uni-app SDK, stubs/sdk/dcloud), written from its caller in
 * SignatureGuard: a platform AlertDialog in the device's dark theme for -999, light theme otherwise.
 */
package com.dcloud.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DCloudAlertDialog extends AlertDialog {
    public DCloudAlertDialog(Context context, int theme, boolean systemTheme) {
        super(context, theme == -999 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}
