// Generated form of the view binding of res/layout/loginregister_layout_status_bar.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;

/**
 * Binds a layout made of one View. bind does no id lookup and stores the root in both rootView and
 * viewStatusBar, so getRoot and viewStatusBar return the same object.
 */
public final class LoginregisterLayoutStatusBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewStatusBar;

  private LoginregisterLayoutStatusBarBinding(@NonNull View rootView, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginregisterLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginregisterLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the single view itself, which bind then stores twice.
    View root = inflater.inflate(R.layout.loginregister_layout_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginregisterLayoutStatusBarBinding bind(@NonNull View rootView) {
    // This null check is the only test bind makes. Any non-null View passed in is accepted as the
    // status bar view, whatever its id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoginregisterLayoutStatusBarBinding(rootView, rootView);
  }
}
