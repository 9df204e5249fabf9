package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input box; its rounded look comes from the layout's background.
 */
public class RoundEditTextView extends AppCompatEditText {
    public RoundEditTextView(Context context) {
        super(context);
    }

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
