// Generated form of the view binding of res/layout/loginregister_activity_login_password.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.databinding.LoginregisterLayoutAgreeBinding;
import com.pribevan.xsb.loginregister.databinding.LoginregisterLayoutStatusBarBinding;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.ThirdLoginView;

/**
 * Binds the password login layout: status-bar and agreement includes as nested bindings, plus
 * close icon, account and password fields, login button, code-login and forgotten-password links,
 * and the third-party row.
 */
public final class LoginregisterActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginregisterLayoutStatusBarBinding viewStatusBar;

  @NonNull
  public final ImageView imgClose;

  /**
   * Typed as PhoneEditText, the same class as the phone fields of the code layouts.
   */
  @NonNull
  public final PhoneEditText etName;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView tvSmsLogin;

  @NonNull
  public final TextView tvForgetPwd;

  /**
   * llAgree is a binding, not a view; its root and children come from
   * LoginregisterLayoutAgreeBinding.
   */
  @NonNull
  public final LoginregisterLayoutAgreeBinding llAgree;

  /**
   * A custom view looked up directly, unlike the two includes, which each have their own binding
   * class.
   */
  @NonNull
  public final ThirdLoginView thirdLoginView;

  private LoginregisterActivityLoginPasswordBinding(@NonNull LinearLayout rootView, @NonNull LoginregisterLayoutStatusBarBinding viewStatusBar, @NonNull ImageView imgClose, @NonNull PhoneEditText etName, @NonNull EditText etPwd, @NonNull TextView btnLogin, @NonNull TextView tvSmsLogin, @NonNull TextView tvForgetPwd, @NonNull LoginregisterLayoutAgreeBinding llAgree, @NonNull ThirdLoginView thirdLoginView) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.imgClose = imgClose;
    this.etName = etName;
    this.etPwd = etPwd;
    this.btnLogin = btnLogin;
    this.tvSmsLogin = tvSmsLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.llAgree = llAgree;
    this.thirdLoginView = thirdLoginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginregisterActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginregisterActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.loginregister_activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginregisterActivityLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Ten views are checked in constructor order, from the status bar to the third-party row; the
    // first absent one ends the search and is the one named in the error.
    missingId: {
      id = R.id.view_status_bar;
      View viewStatusBarView = rootView.findViewById(id);
      if (viewStatusBarView == null) {
        break missingId;
      }
      // Only the include's root is checked here; its inner views are left to the status-bar
      // binding's own bind.
      LoginregisterLayoutStatusBarBinding viewStatusBar = LoginregisterLayoutStatusBarBinding.bind(viewStatusBarView);

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // Looked up by et_name; this layout has no et_phonenum, unlike the code layouts.
      id = R.id.et_name;
      PhoneEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_sms_login;
      TextView tvSmsLogin = rootView.findViewById(id);
      if (tvSmsLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // Checked after the three text views, so a layout missing both the agreement include and
      // tv_forget_pwd reports tv_forget_pwd.
      id = R.id.ll_agree;
      View llAgreeView = rootView.findViewById(id);
      if (llAgreeView == null) {
        break missingId;
      }
      // Built only once the include's root exists, and before the third-party row is looked up.
      LoginregisterLayoutAgreeBinding llAgree = LoginregisterLayoutAgreeBinding.bind(llAgreeView);

      id = R.id.third_login_view;
      ThirdLoginView thirdLoginView = rootView.findViewById(id);
      if (thirdLoginView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; every other argument is already non-null.
      return new LoginregisterActivityLoginPasswordBinding((LinearLayout) rootView, viewStatusBar, imgClose, etName, etPwd, btnLogin, tvSmsLogin, tvForgetPwd, llAgree, thirdLoginView);
    }
    // getResourceName gives the full name, for example package:id/btn_login when the login button
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
