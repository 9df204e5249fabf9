/*
 * Binds the phone field and the send-SMS countdown button of a ResetPasswordActivity. It attaches
 * one debounced click listener that forwards taps to target.onViewClick, wrapped in
 * instrumentation enter/exit calls. unbind() clears both fields and the listener, and throws if it
 * is called twice.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * 忘记密码(重置密码)
 *
 */

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * Held so that unbind() detaches the listener from the same button it was set on.
     */
    private View clickView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

   


    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
        int tv_send_sms = R.id.tv_send_sms;
        // The button is found once, then cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
        target.mTvSendSms = Utils.castView(view, tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onViewClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @CallSuper
    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A repeated unbind() fails instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phonenum = null;
        target.mTvSendSms = null;


        // Removing the listener releases the anonymous class's hold on the activity.
        clickView.setOnClickListener(null);
        clickView = null;

    }
}
