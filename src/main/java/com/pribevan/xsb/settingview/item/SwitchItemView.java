/*
 * Adds a SwitchCompat after the base row's parts and returns it from getCheckButton, so
 * SettingView wires the row as a switch row and bind copies the checked flag onto it.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row with a switch at the right. */
public class SwitchItemView extends SettingItemView {
    private final SwitchCompat switchButton;

    public SwitchItemView(Context context) {
        super(context, new TextView(context));
        switchButton = new SwitchCompat(context);
        addView(switchButton);
    }

    @Override
    public CompoundButton getCheckButton() {
        return switchButton;
    }
}
