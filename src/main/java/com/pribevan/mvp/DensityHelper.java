/*
 * Returns the dpi at which the screen's short side measures DESIGN_WIDTH_DP.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Theoretical-dpi adaptation: the density at which the screen is a fixed 360dp wide.
 */
public class DensityHelper {
    public static final float DESIGN_WIDTH_DP = 360f;

    public static int matchTheoryDpi(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int widthPixels = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: a 1080 px short side gives 1080 × 160 / 360 = 480; using the short side keeps
        // rotation from changing the result.
        return Math.round(widthPixels * DisplayMetrics.DENSITY_DEFAULT / DESIGN_WIDTH_DP);
    }
}
