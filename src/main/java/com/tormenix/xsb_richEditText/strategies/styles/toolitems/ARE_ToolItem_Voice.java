/*
 * Creates the voice style at once, passing it this item, the tool bar, the editor and the button.
 * The style is built before the field is set, so getStyle returns null if called from within the
 * style's constructor.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.widget.ImageView;

import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Voice;

/** The tool bar's voice button: its style records and inserts the recordings. */
public class ARE_ToolItem_Voice {
    private final ARE_Style_Voice style;

    public ARE_ToolItem_Voice(ARE_ToolbarDefault toolbar, AREditText editText, ImageView voiceButton) {
        style = new ARE_Style_Voice(this, editText, voiceButton, toolbar);
    }

    public ARE_Style_Voice getStyle() {
        return style;
    }
}
