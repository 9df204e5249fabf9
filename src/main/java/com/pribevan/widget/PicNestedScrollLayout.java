/*
 * Adds nothing to LinearLayout except a vertical orientation, set in both constructors, so its
 * children stack in layout order.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The photo page's bottom pane: the picture's title and its scrolling description above the bottom
 * bar, laid out top to bottom.
 */
public class PicNestedScrollLayout extends LinearLayout {
    public PicNestedScrollLayout(Context context) {
        // Building it in code goes through the attribute constructor with no attributes.
        this(context, null);
    }

    public PicNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
