/* Stand-in for RWidgetHelper's RBaseHelper (not served by a registry): the normal-state background (fill), border colour and width. */
package com.ruffian.library.widget.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper {
    private final View view;
    /**
     * Only one normal-state drawable is kept in this stub, whereas RWidgetHelper also styles
     * pressed, unable, checked and selected states.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RBaseHelper(View view) {
        this.view = view;
    }

    private int borderWidth;
    private int borderColor = Color.parseColor("#E5352D");

    /** A border of this width (px) in the border colour (the accent colour unless set); 0 draws none. */
    public void setBorderWidthNormal(int width) {
        borderWidth = width;
        background.setStroke(width, borderColor);
        view.setBackground(background);
    }

    public void setBorderColorNormal(int color) {
        borderColor = color;
        background.setStroke(Math.max(borderWidth, 1), color);
        view.setBackground(background);
    }

    public void setBackgroundColorNormal(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    /** The normal-state fill colour. */
    public void setSolidColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }
}
