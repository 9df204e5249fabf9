/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.assist;

public enum FxDisplayMode {
    /** Can be dragged and clicked. */
    Normal,
    /** Stays where it is placed; only clicks. */
    ClickOnly
}
