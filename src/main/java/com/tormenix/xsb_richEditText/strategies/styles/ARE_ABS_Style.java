/*
 * Applies one span class over a range. onEditableChanged first strips every span of that class
 * inside the range and rebuilds the parts that stick out. Then it adds a fresh span across the
 * whole range if the style is checked.
 */
package com.tormenix.xsb_richEditText.strategies.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

/**
 * A style that is one span class (italic, underline, ...): checked, the selection gets the span;
 * unchecked, the span is taken off the selection (the parts outside it keep theirs).
 */
public abstract class ARE_ABS_Style<E> implements IARE_Style {
    protected Context mContext;
    private final Class<?> spanClass;

    public ARE_ABS_Style(Context context) {
        mContext = context;
        // createSpan runs inside this constructor, before any subclass field is set, so it must
        // not rely on those fields; its class becomes the class searched for.
        spanClass = createSpan().getClass();
    }

    public abstract E createSpan();

    @Override
    public void onEditableChanged(Editable editable, int start, int end) {
        if (editable == null || start < 0 || end <= start) {
            return;
        }
        // Example: a span on [0,10), unchecked, with range [3,6). The span is removed, and [0,3)
        // and [6,10) are added back.
        for (Object span : editable.getSpans(start, end, spanClass)) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            editable.removeSpan(span);
            if (spanStart < start) {
                editable.setSpan(createSpan(), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                editable.setSpan(createSpan(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (isChecked()) {
            editable.setSpan(createSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
