// Generated form of the view binding of res/layout/loginregister_activity_input_sms.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.databinding.LoginregisterLayoutStatusBarBinding;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

/**
 * Binds the code-entry layout: a status-bar include, close icon, phone field, count-down button
 * and pin entry, all of them required.
 */
public final class LoginregisterActivityInputSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the included status-bar layout is bound through its own
   * class, so its children are reached as fields of viewStatusBar.
   */
  @NonNull
  public final LoginregisterLayoutStatusBarBinding viewStatusBar;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final PhoneEditText etPhonenum;

  /**
   * Carries id tv_send_sms, the id that ResetInputSmsActivity's click handler checks.
   */
  @NonNull
  public final CountDownButton tvSendSms;

  @NonNull
  public final PinEntryView pinEntryBorder;

  private LoginregisterActivityInputSmsBinding(@NonNull LinearLayout rootView, @NonNull LoginregisterLayoutStatusBarBinding viewStatusBar, @NonNull ImageView imgClose, @NonNull PhoneEditText etPhonenum, @NonNull CountDownButton tvSendSms, @NonNull PinEntryView pinEntryBorder) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.imgClose = imgClose;
    this.etPhonenum = etPhonenum;
    this.tvSendSms = tvSendSms;
    this.pinEntryBorder = pinEntryBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginregisterActivityInputSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginregisterActivityInputSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here; attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.loginregister_activity_input_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginregisterActivityInputSmsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_status_bar;
      View viewStatusBarView = rootView.findViewById(id);
      if (viewStatusBarView == null) {
        break missingId;
      }
      // Only the include's root view is checked here; its inner views are left to the nested
      // class's bind.
      LoginregisterLayoutStatusBarBinding viewStatusBar = LoginregisterLayoutStatusBarBinding.bind(viewStatusBarView);

      // The close icon here is imgClose, while the layout bound by
      // LoginregisterActivityNeteaseLoginActivityBinding uses img_close; each binding looks up its
      // own spelling.
      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.et_phonenum;
      PhoneEditText etPhonenum = rootView.findViewById(id);
      if (etPhonenum == null) {
        break missingId;
      }

      id = R.id.tv_send_sms;
      CountDownButton tvSendSms = rootView.findViewById(id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.pin_entry_border;
      PinEntryView pinEntryBorder = rootView.findViewById(id);
      if (pinEntryBorder == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout.
      return new LoginregisterActivityInputSmsBinding((LinearLayout) rootView, viewStatusBar, imgClose, etPhonenum, tvSendSms, pinEntryBorder);
    }
    // id holds the last id tried, so a missing pin view reports pin_entry_border even though the
    // four earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
