/* Replacement for AigeStudio's WheelPicker (com.aigestudio.wheelpicker), which no registry here serves, written for this app: a vertical list of entries of which one is chosen; only the members the listen-news timer dialog calls. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A wheel of entries (a NumberPicker showing them); the chosen one's position is getCurrentItemPosition(). */
public class WheelPicker extends NumberPicker {
    private List data = new ArrayList();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // Built on NumberPicker, where AigeStudio's WheelPicker is a View drawing its own wheel,
        // so NumberPicker's own methods also work here.
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List data) {
        this.data = data;
        String[] shown = new String[data.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, shown.length - 1));
        if (shown.length > 0) {
            setDisplayedValues(shown);
        }
        setValue(0);
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return getValue();
    }
}
