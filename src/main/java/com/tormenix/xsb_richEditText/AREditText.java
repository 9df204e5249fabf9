/*
 * An EditText that keeps a link to its tool bar, so it can close the tool bar's panel before it
 * shows or hides the soft keyboard; the tool bar has to be handed in through setToolbar, otherwise
 * only the keyboard step runs.
 */
package com.tormenix.xsb_richEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;

/** The rich-text editor's input field; the tool bar's styles set their spans on its text. */
public class AREditText extends AppCompatEditText {
    /**
     * Null until setToolbar is called; closeEmojiAndShowKeyboard skips the panel step while it is
     * null.
     */
    private ARE_ToolbarDefault toolbar;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ARE_ToolbarDefault getToolbar() {
        return toolbar;
    }

    public void setToolbar(ARE_ToolbarDefault toolbar) {
        this.toolbar = toolbar;
    }

    /** Closes the tool bar's panel (voice); then shows the keyboard on this field, or hides it. */
    public void closeEmojiAndShowKeyboard(boolean showKeyboard) {
        if (toolbar != null) {
            toolbar.closePanel();
        }
        if (showKeyboard) {
            ARE_ToolbarDefault.showKeyboard(this);
        } else {
            // Hiding goes through the system input service with this view's window token; when the
            // service is unavailable, nothing happens.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
}
