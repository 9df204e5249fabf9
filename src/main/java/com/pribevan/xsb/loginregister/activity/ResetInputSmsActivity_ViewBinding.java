/*
 * Binds the views of a ResetInputSmsActivity: the phone field, the title, the send-SMS countdown
 * button, the pin entry view and the close image. It also wires a debounced click listener on the
 * send-SMS button that calls target.onViewClick, bracketed by instrumentation enter/exit calls.
 * unbind() nulls every bound field, detaches the listener and throws if it is called a second
 * time.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

/**
 * 重置密码输入验证码
 *
 */

public class ResetInputSmsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind(), and that null is the marker for
     * "already cleared".
     */
    private ResetInputSmsActivity target;

    /**
     * Kept so that unbind() can detach the click listener from the same view it was attached to.
     */
    private View clickView;

    @UiThread
    public ResetInputSmsActivity_ViewBinding(ResetInputSmsActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after the activity's
        // content view is set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

   


    @UiThread
    public ResetInputSmsActivity_ViewBinding(final ResetInputSmsActivity target, View source) {
        this.target = target;

        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
        target.tv_title =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        int tv_send_sms = R.id.tv_send_sms;
        // The button is looked up once as a plain View so the same instance serves both the typed
        // field and the click listener.
        View view = Utils.findRequiredView(source, tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
        target.mTvSendSms = Utils.castView(view, tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Enter/exit calls wrap the activity callback so instrumentation can measure the
                // click handling.
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onViewClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_border, "field 'pinEntryView'", PinEntryView.class);
        target.imgClose=Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ResetInputSmsActivity target = this.target;
        // A second unbind() fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phonenum = null;
        target.tv_title = null;
        target.mTvSendSms = null;
        target.pinEntryView = null;
        target.imgClose=null;


        // Detaching the listener drops the anonymous class's reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;


    }
}
