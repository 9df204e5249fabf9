/*
 * Fills a confirmation dialog from a Builder and hands button taps back to the caller. The
 * Builder's name, id and listener are read only in onCreate, which runs once, when the dialog is
 * first created. setBuilder must therefore come before the dialog is first shown; a builder set
 * later does not change the texts already on screen.
 */
package com.pribevan.xsb_mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribevan.xsb_mine.R;

/**
 * Asks to confirm the name and ID number before a real-name verification. Either button closes
 * it; the builder's listener learns which one was pressed.
 */
public class AuthConfirmDialog extends Dialog {
    /**
     * A default empty builder lets onCreate run without setBuilder; the name and id are then null
     * and no listener is called.
     */
    private Builder builder = new Builder();

    public AuthConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsb_mine_dialog_auth_confirm);
        ((TextView) findViewById(R.id.tv_name)).setText(builder.name);
        ((TextView) findViewById(R.id.tv_id)).setText(builder.id);
        // One handler serves both buttons. dismiss runs first, so the listener always runs after
        // the dialog has closed. The listener receives the tapped view, and its id (btn_left or
        // btn_right) tells which button it was.
        View.OnClickListener click = v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onClick(v);
            }
        };
        findViewById(R.id.btn_left).setOnClickListener(click);
        findViewById(R.id.btn_right).setOnClickListener(click);
    }

    public static class Builder {
        private String name;
        private String id;
        private View.OnClickListener listener;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
