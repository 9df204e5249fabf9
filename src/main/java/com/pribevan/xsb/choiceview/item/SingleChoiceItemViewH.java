/*
 * Passes a RoundTextView to SettingItemView as the title view and adds a RadioButton after it.
 * getCheckButton returns that radio, which SingleChoiceView checks and unchecks.
 */
package com.pribevan.xsb.choiceview.item;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.settingview.item.SettingItemView;

/** A choice row: its title (a RoundTextView, so it can show its own font) and a radio mark. */
public class SingleChoiceItemViewH extends SettingItemView {
    private final RadioButton radio;

    public SingleChoiceItemViewH(Context context) {
        super(context, new RoundTextView(context));
        radio = new RadioButton(context);
        // Not clickable, so a tap goes to the row's own listener, which sets the mark.
        radio.setClickable(false);
        addView(radio);
    }

    @Override
    public CompoundButton getCheckButton() {
        return radio;
    }
}
