/*
 * Subclasses supply onClick; updateDrawState gives the span's text the fixed colour and removes
 * the underline each time it is drawn.
 */
package com.pribevan.xsb_mine.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A clickable span drawn in a colour of its own, without underline.
 */
public abstract class ColorClickSpan extends ClickableSpan {
    private final int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
