/*
 * Holds one static helper for the scanner's scan line.
 */
package com.pribevan.scanner.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationToolUtils {
    /**
     * Moves the scan line from the top to the bottom of its box, over and over.
     */
    public static void startScanAnimation(View view) {
        // Y moves from 0 to 90% of the parent's height while X stays put, so in a 500 px box the
        // line travels 450 px.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        // RESTART jumps back to the top at the end of each 1.5 s cycle instead of sliding back.
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
    }
}
