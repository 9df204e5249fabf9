/* Replacement for XPopup, written for this app: a popup view shown centred in a dim, transparent dialog, dismissed on cancel, confirm or back. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

/** A title, a message (or an input) and cancel/confirm buttons. */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected final int bindLayoutId;
    protected OnCancelListener cancelListener;

    public ConfirmPopupView(Context context) {
        this(context, 0);
    }

    /** bindLayoutId: a layout to use instead of the default one (0 for the default). */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_confirm;
    }

    private CharSequence title, content, hint;

    /** The title, the message and the input's hint (null leaves each as the layout has it). */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    @Override
    protected void onCreate() {
        if (title != null) ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (content != null) ((TextView) findViewById(R.id.tv_content)).setText(content);
        if (hint != null) ((TextView) findViewById(R.id.et_input)).setHint(hint);
        View cancel = findViewById(R.id.tv_cancel);
        View confirm = findViewById(R.id.tv_confirm);
        if (cancel != null) cancel.setOnClickListener(this);
        if (confirm != null) confirm.setOnClickListener(this);
        applyPrimaryColor();
    }

    protected void applyPrimaryColor() {
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm instanceof TextView) {
            ((TextView) confirm).setTextColor(XPopup.getPrimaryColor());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // A confirm click here only closes the popup and calls no confirm listener, unlike
            // XPopup, whose ConfirmPopupView calls its OnConfirmListener when confirm is clicked.
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}
