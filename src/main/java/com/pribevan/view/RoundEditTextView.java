/*
 * An AppCompat edit box whose right compound drawable acts as a clear button: lifting a finger
 * over it empties the text and calls every listener added with addRightImgClickListener, in the
 * order they were added.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input box; its rounded look comes from the layout's background.
 */
public class RoundEditTextView extends AppCompatEditText {
    public RoundEditTextView(Context context) {
        super(context);
    }

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap on the right-hand picture (the clear button). */
    public interface OnRightImgClickListener {
        void onRightImgClick(RoundEditTextView view);
    }

    private final java.util.List<OnRightImgClickListener> rightImgClickListeners = new java.util.ArrayList<>();

    public void addRightImgClickListener(OnRightImgClickListener listener) {
        rightImgClickListeners.add(listener);
    }

    /** Lifting a finger on the right-hand picture clears the text and tells the listeners. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, after left and top.
        android.graphics.drawable.Drawable right = getCompoundDrawables()[2];
        // The hit area is the drawable's width inside the right padding: with width 600, right
        // padding 20 and a 40 px drawable, any x from 540 counts. Only ACTION_UP is tested, so
        // down and move still reach the normal handling.
        if (right != null && event.getAction() == android.view.MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            for (OnRightImgClickListener listener : rightImgClickListeners) {
                listener.onRightImgClick(this);
            }
            // Consumes the up, so the normal handling never gets it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
