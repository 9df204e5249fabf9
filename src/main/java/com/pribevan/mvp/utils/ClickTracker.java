package com.pribevan.mvp.utils;

import android.widget.TextView;

import com.pribevan.mvp.R;

/** Helpers of the comment inputs and buttons. */
public class ClickTracker {
    /** Puts the comment invitation into an input (or reply bar) as its hint. */
    public static void setComment_long_word(TextView textView) {
        if (textView != null) {
            textView.setHint(R.string.comment_long_word);
        }
    }
}
