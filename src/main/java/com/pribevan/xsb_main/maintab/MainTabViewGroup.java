/*
 * Every child added, whether inflated or added in code, gets a click listener that reports its
 * index and the tab itself. The group never checks a tab on its own, so the listener decides
 * whether to call check. Children are cast to MainTabView, so only such views may be added.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of bottom tabs (layout main_home_radio_group): a tap on a tab goes to the listener,
 * and one tab at a time is checked.
 */
public class MainTabViewGroup extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int position, MainTabView tab);
    }

    private OnTabClickListener onTabClickListener;

    public MainTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public MainTabView getChildView(int position) {
        // Throws ClassCastException for a child that is not a MainTabView, and gives null past the
        // last child.
        return (MainTabView) getChildAt(position);
    }

    /** Checks the tab at position and unchecks the others. */
    public void check(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the children leaves every tab unchecked; check(-1), for example,
            // clears them all.
            getChildView(i).setChecked(i == position);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                // The index is looked up at click time, so it stays right after tabs are added or
                // removed.
                onTabClickListener.onTabClick(indexOfChild(v), (MainTabView) v);
            }
        });
    }
}
