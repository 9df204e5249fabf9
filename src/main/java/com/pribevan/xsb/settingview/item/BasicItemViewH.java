/*
 * It has no check control, so SettingView treats it as a tap row; a right icon appears only when
 * the data supplies one.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.widget.TextView;

/** A plain settings row: title, subtitle and an arrow; a tap on it is an item click. */
public class BasicItemViewH extends SettingItemView {
    public BasicItemViewH(Context context) {
        super(context, new TextView(context));
    }
}
