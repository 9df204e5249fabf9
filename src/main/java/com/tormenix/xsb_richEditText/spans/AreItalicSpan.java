/*
 * A distinct italic class, so getSpans by this class skips other style spans.
 */
package com.tormenix.xsb_richEditText.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Italic text of the editor. */
public class AreItalicSpan extends StyleSpan {
    public AreItalicSpan() {
        super(Typeface.ITALIC);
    }
}
