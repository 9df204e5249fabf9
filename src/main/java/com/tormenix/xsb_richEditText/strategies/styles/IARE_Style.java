/*
 * The four defaults forward in pairs. Each implementation must override at least one of bindClick
 * and setupClickListener, and one of onEditableChanged and onTextSelected. Otherwise the calls
 * bounce between the defaults until the stack overflows. The state and view getters have no
 * default.
 */
package com.tormenix.xsb_richEditText.strategies.styles;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * A style of the editor's tool bar: its button, its on/off state, and what it does to the text.
 * The styles name the button binding and the text hook in two ways (bindClick / setupClickListener,
 * onEditableChanged / onTextSelected); a style gives one of each, the other hands on to it.
 */
public interface IARE_Style {
    default void bindClick(ImageView clickTarget) {
        setupClickListener(clickTarget);
    }

    default void setupClickListener(ImageView clickTarget) {
        bindClick(clickTarget);
    }

    /** The text of [start, end) changed or was selected: the style is applied there. */
    default void onEditableChanged(Editable editable, int start, int end) {
        onTextSelected(editable, start, end);
    }

    default void onTextSelected(Editable editable, int start, int end) {
        onEditableChanged(editable, start, end);
    }

    boolean isChecked();

    void setChecked(boolean isChecked);

    ImageView getImageView();

    EditText getEditText();
}
