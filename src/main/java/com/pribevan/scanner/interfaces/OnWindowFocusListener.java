/*
 * One callback that carries the window's new focus state, true when the window has focus.
 */
package com.pribevan.scanner.interfaces;

/**
 * A screen that follows its window's focus (Activity already has this method).
 */
public interface OnWindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
