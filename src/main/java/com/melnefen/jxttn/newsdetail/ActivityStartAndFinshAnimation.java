/*
 * Sets the platform's fade-in and fade-out as the pending transition of a detail screen. Opening
 * and closing use the same pair, so both look alike. Each must be called right after startActivity
 * or finish to take effect.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Activity;

/** The fade of a DJH detail screen opening (ActivityStartAlphaViable) and closing. */
public class ActivityStartAndFinshAnimation {
    public static void ActivityStartAlphaViable(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void ActivityFinishAlphaGone(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
