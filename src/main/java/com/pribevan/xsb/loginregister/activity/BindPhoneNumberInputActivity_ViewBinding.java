/*
 * Connects BindPhoneNumberInputActivity's annotated fields to views found under a root view, and
 * routes clicks on the send-SMS button to the activity's onClick. unbind undoes all of this and
 * may run only once.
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

public class BindPhoneNumberInputActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberInputActivity target;

  private View viewSendSms;

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(BindPhoneNumberInputActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(final BindPhoneNumberInputActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The send button is looked up once and kept in viewSendSms, so unbind can later remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    viewSendSms = view;
    // Clicks pass through ButterKnife's debouncing listener before target.onClick, which also
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_border, "field 'pinEntryView'", PinEntryView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberInputActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phonenum = null;
    target.tv_title = null;
    target.mTvSendSms = null;
    target.pinEntryView = null;
    target.imgClose = null;

    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
  }
}
