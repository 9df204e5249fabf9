/*
 * Builds colours and rounded-rectangle drawables for backgrounds set in code.
 */
package com.pribevan.utils;

import android.graphics.drawable.GradientDrawable;

/** Colour helpers for drawn backgrounds. */
public class DrawableUtils {
    /** The colour with its alpha set to {@code alpha} (0..1) of full, e.g. 0.3f fades it to 30%. */
    public static int getColorWithAlpha(int color, float alpha) {
        // Alpha is clamped to 0..1 before scaling, so 1.5f gives 255 and -1f gives 0; 0.3f gives
        // round(76.5), which is 77.
        int a = Math.round(255 * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * A filled rectangle with its own radius at each corner (top left, top right, bottom right,
     * bottom left) and, when stroke is set, a border of strokeColor and strokeWidth.
     */
    public static GradientDrawable createCornerDrawable(int color, boolean stroke, int strokeColor, float strokeWidth,
                                                        float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (stroke) {
            // The stroke width is truncated to whole pixels, so 1.8f draws a 1 px border.
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        // GradientDrawable takes an x and a y radius for each corner, hence each value twice,
        // which gives circular corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
