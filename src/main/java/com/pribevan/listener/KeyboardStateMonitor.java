/*
 * create registers the monitor on the decor view's layout observer at once. setKeyboardListener
 * may attach a listener at any later time, and release unregisters the monitor and drops the
 * listener. Each layout pass recomputes the keyboard state, but the listener hears about it only
 * when that state flips.
 */
package com.pribevan.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity: the part of its window hidden at
 * the bottom (more than a fifth of the screen counts as the keyboard) is watched on each layout.
 */
public class KeyboardStateMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private KeyboardListener listener;
    private boolean shown;

    private KeyboardStateMonitor(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardStateMonitor create(Activity activity) {
        return new KeyboardStateMonitor(activity);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screen = root.getRootView().getHeight();
        int hidden = screen - visible.bottom;
        // Example: a root height of 2000 and a visible bottom of 1200 hide 800 px, above the 400
        // threshold, so the keyboard counts as shown.
        boolean isShow = hidden > screen / 5;
        // shown starts false, so the first report is always an opening; a closing reports height
        // 0.
        if (isShow != shown) {
            shown = isShow;
            if (listener != null) {
                listener.onKeyboardChange(isShow, isShow ? hidden : 0);
            }
        }
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
