/* Stand-in for RWidgetHelper's RBaseHelper (not served by a registry): only the normal-state border width and fill. */
package com.ruffian.library.widget.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public RBaseHelper(View view) {
        this.view = view;
    }

    /** A border of this width (px) in the accent colour; 0 draws none. */
    public void setBorderWidthNormal(int width) {
        background.setStroke(width, Color.parseColor("#E5352D"));
        view.setBackground(background);
    }

    /** The normal-state fill colour. */
    public void setSolidColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }
}
