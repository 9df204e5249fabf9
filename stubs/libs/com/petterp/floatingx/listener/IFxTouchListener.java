/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.listener;

import android.view.MotionEvent;

public interface IFxTouchListener {
    /** Every touch on the floating view. */
    default void onTouch(MotionEvent event) {
    }
}
