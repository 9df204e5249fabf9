/*
 * Static helpers for view animations. The two startAnimation calls play an animation resource
 * through the view animation system. animateMargin and animateWidth drive a layout value with a
 * ValueAnimator and lay the view out again each frame. createLikeAnimator builds a scale pop for
 * the caller to start. The ValueAnimator helpers start before returning, so callers hold the
 * running animator and can cancel it.
 */
package com.pribevan.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.commone.i.IAnimationView;

/** The view animations the screens share: show/hide bars, slide a panel, grow a button, the like pop. */
public class AnimUtils {

    /** Plays the animation resource on the view, which keeps its end state. */
    public static void startAnimation(Context context, View view, int animRes) {
        if (context == null || view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // Without fill-after the view would jump back to its start state when the animation ends;
        // a bar slid out of view would reappear.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** The same, over duration ms, telling the listener when it ends. */
    public static void startAnimation(Context context, View view, int animRes, long duration, final IAnimationView listener) {
        if (context == null || view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /** Slides the view's left margin from one value to another. */
    public static ValueAnimator animateMargin(final View view, final int which, int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Views whose layout params carry no margins are left untouched on every frame,
                // with no error.
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = (int) animation.getAnimatedValue();
                    // Changing the params field alone does not move the view; requestLayout makes
                    // the parent lay it out again.
                    view.requestLayout();
                }
            }
        });
        animator.start();
        return animator;
    }

    /** Changes the view's width from one value to another, telling the listener each frame. */
    public static ValueAnimator animateWidth(final View view, final int which, int from, final int to, long duration, final IAnimationIng listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (int) animation.getAnimatedValue();
                // Width is set in pixels, so a wrap or match value is replaced by a fixed size
                // from the first frame on.
                view.getLayoutParams().width = now;
                view.requestLayout();
                if (listener != null) {
                    // The listener gets which and to unchanged, along with the current width;
                    // growing from 0 to 200, it might get (which, 200, 120) partway through.
                    listener.onAnimationIng(which, to, now);
                }
            }
        });
        animator.start();
        return animator;
    }

    /** The like pop: the view grows by a third and back. */
    public static Animator createLikeAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes run the same keyframes 1, 1.3, 1 together, so the view grows evenly about its
        // pivot and ends at its normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.3f, 1f));
        set.setDuration(300);
        // The set is not started here; the caller calls start on it.
        return set;
    }
}
