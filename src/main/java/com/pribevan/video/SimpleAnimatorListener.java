/*
 * Gives empty bodies for all four Animator.AnimatorListener callbacks, so a subclass overrides
 * only the events it needs, e.g. just onAnimationEnd.
 */
package com.pribevan.video;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing unless overridden.
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
