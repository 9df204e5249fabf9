/*
 * A horizontal-style progress bar whose bottom margin can be set from code.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The thin playback line along the bottom of the video.
 */
public class LineProgressBar extends ProgressBar {
    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Only margin-capable layout params are changed; otherwise nothing happens. The params object
     * is edited in place, so requestLayout is what applies the new margin.
     */
    public void setMarginBottom(int bottom) {
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = bottom;
            requestLayout();
        }
    }
}
