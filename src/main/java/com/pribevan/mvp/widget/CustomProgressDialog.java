/*
 * Builds the loading dialog from its own theme and layout and looks up the message view once in
 * the constructor. setMessage collapses that view for a null or empty message.
 */
package com.pribevan.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * The loading dialog: a spinner with a message.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView tvMessage;

    public CustomProgressDialog(Context context) {
        super(context, R.style.XSB_APP_Theme_ProgressDialog);
        setContentView(R.layout.mvp_dialog_progress);
        tvMessage = findViewById(R.id.tv_progress_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
