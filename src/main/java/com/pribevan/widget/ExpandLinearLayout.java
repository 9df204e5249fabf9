/*
 * Limits only the measured height. Children are measured at full size, and while the layout is
 * folded it reports no more than limitHeight, so content below that falls outside its bounds. The
 * expanded flag and the bound button's icon change together through setExpanded. Every change to
 * the state or the limit requests a new layout, so onMeasure applies it.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A LinearLayout that folds to a limit height (0: hidden) and unfolds to its full height; a bound
 * button switches between the two and shows the retract icon while unfolded, the expand icon while
 * folded.
 */
public class ExpandLinearLayout extends LinearLayout {
    /**
     * -1, or any negative value, turns folding off, because onMeasure needs a limit of 0 or more.
     */
    private int limitHeight = -1;
    private boolean expanded;
    private ImageView button;
    private int retractIcon, expandIcon;

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // With no button bound, only the state and the layout change.
        if (button != null) button.setImageResource(expanded ? retractIcon : expandIcon);
        requestLayout();
    }

    public void bindExpandButton(ImageView button, int retractIcon, int expandIcon) {
        this.button = button;
        this.retractIcon = retractIcon;
        this.expandIcon = expandIcon;
        // The icon is synced when the button is bound, so binding after setExpanded still shows
        // the right one.
        button.setImageResource(expanded ? retractIcon : expandIcon);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // It only shrinks: folded content of 300 px with a limit of 120 reports 120, but content
        // of 80 px stays 80.
        if (!expanded && limitHeight >= 0 && getMeasuredHeight() > limitHeight) {
            setMeasuredDimension(getMeasuredWidth(), limitHeight);
        }
    }
}
