/*
 * Callback run once a view animation finishes, handed the Animation that ended.
 */
package com.pribevan.commone.i;

import android.view.animation.Animation;

/** Told when a view animation started through AnimUtils.startAnimation has ended. */
public interface IAnimationView {
    void onAnimationEnd(Animation animation);
}
