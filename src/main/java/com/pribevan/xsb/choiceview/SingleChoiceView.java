/*
 * setAdapter rebuilds the children from the list: each item's own view is bound to its data, given
 * a click listener and added in order. Each listener captures the whole list, so every new choice
 * rewrites the checked state of every row, in both the data and the check button. The listener
 * field is read at click time, so a listener set later is still used.
 */
package com.pribevan.xsb.choiceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.entity.SettingViewItemData;

import java.util.List;

/** A list of rows of which one is checked: a tap checks its row, unchecks the others and reports it. */
public class SingleChoiceView extends LinearLayout {
    private OnSingleCheckChangedListener listener;

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(List<SettingViewItemData> data) {
        // Earlier rows are dropped first, so calling it again replaces the rows rather than adding
        // to them.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            SettingViewItemData item = data.get(i);
            item.getItemView().bind(item.getSettingData());
            // Copied into a final local so the lambda reports this row's index.
            final int index = i;
            item.getItemView().setOnClickListener(v -> {
                // Tapping the row that is already checked does nothing and reports nothing.
                if (item.getSettingData().isChecked()) return;
                for (SettingViewItemData other : data) {
                    // Data and button are updated in the same pass, and only the tapped row stays
                    // checked.
                    other.getSettingData().setChecked(other == item);
                    other.getItemView().getCheckButton().setChecked(other == item);
                }
                if (listener != null) listener.onCheckChanged(index);
            });
            addView(item.getItemView());
        }
    }

    public void setOnSingleCheckListener(OnSingleCheckChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSingleCheckChangedListener {
        void onCheckChanged(int index);
    }
}
