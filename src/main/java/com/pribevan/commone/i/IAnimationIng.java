/*
 * Callback for each frame of a value animation, receiving the target value and the current value.
 */
package com.pribevan.commone.i;

/** Told each frame of a value animation started through AnimUtils (which: the caller's id). */
public interface IAnimationIng {
    void onAnimationIng(int which, int endValue, int nowValue);
}
