/*
 * Wraps ValueAnimator so that the start screens receive float values frame by frame through a
 * ValueAnimCallback. The animator is started before it is returned, so callers keep it only to
 * cancel or query it.
 */
package com.pribevan.xsb_splash.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.pribevan.xsb_splash.i.ValueAnimCallback;

/**
 * Value animations of the start screens.
 */
public class AnimUtils {
    /**
     * Animates a float from start to end over duration ms and reports each value, the end and a
     * cancel to the callback.
     */
    public static ValueAnimator createValueAnim(float start, float end, long duration, ValueAnimCallback<Float> callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> callback.onUpdate((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps a
            // cancelled run from also reporting onEnd.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                callback.onCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) callback.onEnd();
            }
        });
        animator.start();
        return animator;
    }
}
