/*
 * Adds no touch code or fields to FrameLayout. Its two constructors only pass through, so it can
 * be created in code or inflated from a layout.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer over a vertical VR video that takes the taps which play and pause it. */
public class VrVideoExtraLayout extends FrameLayout {
    public VrVideoExtraLayout(Context context) {
        super(context);
    }

    public VrVideoExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
