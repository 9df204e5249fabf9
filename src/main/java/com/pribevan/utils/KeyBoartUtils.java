/*
 * Hides the soft keyboard by handing a window token to the input method manager. The token comes
 * from the focused view or, when nothing has focus, from the window's decor view.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Closes the soft keyboard of a screen. */
public class KeyBoartUtils {
    /** the keyboard of a dialog's window (the comment input). */
    public static void hideKeyboard(android.app.Dialog dialog) {
        // A dialog without a window has no token to give, so nothing is done.
        if (dialog.getWindow() == null) {
            return;
        }
        View focus = dialog.getCurrentFocus();
        if (focus == null) {
            focus = dialog.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
