/*
 * Keeps the AnimationDrawable it shows so that start and stop act on it. Both check isRunning, so
 * repeated calls change nothing, and neither does anything before setImageAndAnimation has been
 * called.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The frame-animation image of loading states: start/stop run its AnimationDrawable.
 */
public class XRecycleViewFlashView extends AppCompatImageView {
    private AnimationDrawable animation;

    public XRecycleViewFlashView(Context context) {
        super(context);
    }

    public XRecycleViewFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageAndAnimation(AnimationDrawable animation) {
        this.animation = animation;
        setImageDrawable(animation);
    }

    public void start() {
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    public void stop() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }
}
