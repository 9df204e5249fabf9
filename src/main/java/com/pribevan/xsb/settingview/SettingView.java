/*
 * Builds a vertical list of row views from SettingViewItemData items and routes their events to
 * two listener interfaces. setAdapter is the one place rows are built: it copies the list, clears
 * all children, binds each row's SettingData to its view and wires either a switch or a tap
 * handler. modifySubTitle and initItemView both work on that kept copy. Listeners are read when an
 * event fires, so they may be set before or after setAdapter.
 */
package com.pribevan.xsb.settingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.entity.SettingViewItemData;
import com.pribevan.xsb.settingview.item.SettingItemView;

import java.util.List;

/**
 * A vertical group of settings rows. Rows with a switch report their changes numbered among the
 * switch rows; the other rows report taps numbered among themselves. modifySubTitle takes the
 * row's position in the whole list.
 */
public class SettingView extends LinearLayout {
    private onSettingViewItemClickListener clickListener;
    private onSettingViewItemSwitchListener switchListener;
    private List<SettingViewItemData> items;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(List<SettingViewItemData> data) {
        // Copying means later changes to the caller's list do not alter the rows; initItemView
        // hands this same copy back, and it is copied again.
        items = new java.util.ArrayList<>(data);
        // Every child goes, including a line from addDivider, so a divider has to be added again
        // after each setAdapter or initItemView.
        removeAllViews();
        int clicks = 0;
        int switches = 0;
        for (SettingViewItemData item : items) {
            SettingItemView view = item.getItemView();
            view.bind(item.getSettingData());
            if (view.getCheckButton() != null) {
                // Each row captures its own number among its kind, e.g. rows [tap, switch, tap,
                // switch] give switch indexes 0 and 1 and tap indexes 0 and 1.
                final int index = switches++;
                // bind runs before this listener is attached, so setting the initial checked state
                // does not report a switch change.
                view.getCheckButton().setOnCheckedChangeListener((button, checked) -> {
                    // The data is updated before the listener runs, so a later rebind shows the
                    // state the user chose.
                    item.getSettingData().setChecked(checked);
                    if (switchListener != null) switchListener.onItemSwitch(index, checked);
                });
            } else {
                final int index = clicks++;
                view.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onItemClick(index);
                });
            }
            addView(view);
        }
    }

    public void modifySubTitle(String subTitle, int position) {
        // Out-of-range positions, and calls before any rows exist, do nothing.
        if (items == null || position < 0 || position >= items.size()) return;
        // Both the data and the view change, so a later rebind keeps the new subtitle; an empty or
        // null subtitle hides the subtitle line.
        items.get(position).getSettingData().setSubTitle(subTitle);
        items.get(position).getItemView().setSubTitle(subTitle);
    }

    /** Puts a row in at the position (rows after it move down; tap numbers are counted again). */
    public void initItemView(SettingViewItemData item, int position) {
        List<SettingViewItemData> all = items == null ? new java.util.ArrayList<>() : items;
        // A position past the end, e.g. 9 in a list of 3, appends at index 3; a negative position
        // makes add throw IndexOutOfBoundsException.
        all.add(Math.min(position, all.size()), item);
        // Rebuilding binds every row again and renumbers all listener indexes, so an index a
        // listener kept may now mean another row.
        setAdapter(all);
    }

    /** A thin line under the rows. */
    public void addDivider() {
        android.view.View line = new android.view.View(getContext());
        line.setBackgroundColor(0xFFEEEEEE);
        // One pixel high across the full width, placed after whatever rows exist at this moment.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnSettingViewItemClickListener(onSettingViewItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(onSettingViewItemSwitchListener listener) {
        switchListener = listener;
    }

    public interface onSettingViewItemClickListener {
        void onItemClick(int index);
    }

    public interface onSettingViewItemSwitchListener {
        void onItemSwitch(int index, boolean open);
    }
}
