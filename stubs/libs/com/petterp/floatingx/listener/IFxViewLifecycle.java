/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.listener;

import android.view.View;

import com.petterp.floatingx.view.FxViewHolder;

public interface IFxViewLifecycle {
    /** The floating view has been inflated. */
    void initView(FxViewHolder holder);

    /** The floating view has been added to its container. */
    default void attach(View view) {
    }

    /** The floating view has been taken off its container. */
    default void detached(View view) {
    }
}
