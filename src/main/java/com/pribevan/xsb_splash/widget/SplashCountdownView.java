/*
 * A plain AppCompatTextView. Its only addition is setCountdownText, a named entry point that just
 * calls setText. The two constructors cover creation from code and from layout inflation.
 */
package com.pribevan.xsb_splash.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The skip button of the start screens, which shows the countdown text.
 */
public class SplashCountdownView extends AppCompatTextView {
    public SplashCountdownView(Context context) {
        super(context);
    }

    public SplashCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownText(CharSequence text) {
        setText(text);
    }
}
