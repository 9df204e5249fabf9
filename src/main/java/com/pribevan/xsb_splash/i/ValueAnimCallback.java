/*
 * Listener for a value animation; T is the type of value delivered each frame.
 */
package com.pribevan.xsb_splash.i;

/**
 * Receives a value animation: onUpdate(value) for each frame, onEnd() at the end, onCancel() when cancelled.
 */
public interface ValueAnimCallback<T> {
    void onUpdate(T value);

    void onEnd();

    void onCancel();
}
