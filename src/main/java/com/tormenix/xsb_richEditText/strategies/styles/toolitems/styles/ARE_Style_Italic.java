/*
 * Toggles italic as a toolbar state. A click flips checked, tells the updater, then has the base
 * style apply or remove AreItalicSpan over the current selection. The base class places the span
 * that createSpan returns. setChecked changes the state without notifying the updater or touching
 * the text.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.spans.AreItalicSpan;
import com.tormenix.xsb_richEditText.strategies.styles.ARE_ABS_Style;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem_Updater;

public class ARE_Style_Italic extends ARE_ABS_Style<AreItalicSpan> {
    private ImageView imageView;
    private AREditText editText;
    private boolean checked;
    private IARE_ToolItem_Updater updater;

    public ARE_Style_Italic(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater) {
        super(editText.getContext());
        this.editText = editText;
        this.imageView = imageView;
        this.updater = updater;
        bindClick(imageView);
    }

    @Override
    public void bindClick(ImageView clickTarget) {
        clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the updater is told, so it receives the new value.
                checked = !checked;
                if (updater != null) {
                    updater.onCheckStatusUpdate(checked);
                }
                if (editText != null) {
                    // The selection's start and end are passed, both read when the click happens.
                    onEditableChanged(editText.getEditableText(), editText.getSelectionStart(), editText.getSelectionEnd());
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public AreItalicSpan createSpan() {
        return new AreItalicSpan();
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * The click listener reads this field on each click, so later clicks act on the new editor.
     */
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }
}
