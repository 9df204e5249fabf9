/*
 * Adapts styles with no on/off span to the IARE_Style hooks. bindClick hands the button to
 * setListenerForImageView, onEditableChanged hands every changed range to applyStyle, and
 * isChecked is always false. Because both hooks are overridden here, the interface's default
 * forwarding ends in these two abstract methods. The editText field is never set in this class, so
 * getEditText returns null unless a subclass assigns it.
 */
package com.tormenix.xsb_richEditText.strategies.styles;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormenix.xsb_richEditText.AREditText;

/**
 * A style that is no on/off span (emoji, voice): its button does the work, and typing applies
 * whatever the style gives in applyStyle.
 */
public abstract class ARE_ABS_FreeStyle implements IARE_Style {
    protected Context context;
    protected AREditText editText;

    public ARE_ABS_FreeStyle(Context context) {
        this.context = context;
    }

    public abstract void setListenerForImageView(ImageView imageView);

    public abstract void applyStyle(Editable editable, int start, int end);

    @Override
    public void bindClick(ImageView clickTarget) {
        setListenerForImageView(clickTarget);
    }

    @Override
    public void onEditableChanged(Editable editable, int start, int end) {
        applyStyle(editable, start, end);
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
