package com.pribevan.utils;

/** Colour helpers for drawn backgrounds. */
public class DrawableUtils {
    /** The colour with its alpha set to {@code alpha} (0..1) of full, e.g. 0.3f fades it to 30%. */
    public static int getColorWithAlpha(int color, float alpha) {
        int a = Math.round(255 * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
