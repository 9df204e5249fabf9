/* Replacement for RWidgetHelper's RTextView, written for this app: the only member the app uses is the
   (Context, AttributeSet) constructor of its subclass RRTextView, so this is a plain AppCompatTextView. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
