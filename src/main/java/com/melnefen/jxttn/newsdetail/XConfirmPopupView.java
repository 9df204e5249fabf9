/*
 * Base for centred confirm dialogs. Callers set the texts with setTitleContent before the popup is
 * built. initPopupContent then finds the four views, copies the texts in and sends both button
 * clicks to the subclass's onClick. Subclasses supply the layout and the click handling, and the
 * confirm button's text colour follows XPopup's primary colour.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.melnefen.jxttn.djh.R;

/** A title, a message and cancel/confirm buttons (tv_title, tv_content, tv_cancel, tv_confirm) in a centred popup. */
public abstract class XConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;
    protected CharSequence title, content, hint;

    public XConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /** The title, the message and the input's hint (null leaves each as the layout has it). */
    public XConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    /**
     * The texts are read only once, here, so setTitleContent must be called before the popup
     * content is built.
     */
    @Override
    protected void initPopupContent() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        // An empty message hides the content view entirely rather than leaving a blank line, while
        // an empty title keeps whatever text the layout has.
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(GONE);
        } else {
            tv_content.setText(content);
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        applyPrimaryColor();
    }

    protected void applyPrimaryColor() {
        tv_confirm.setTextColor(XPopup.getPrimaryColor());
    }
}
