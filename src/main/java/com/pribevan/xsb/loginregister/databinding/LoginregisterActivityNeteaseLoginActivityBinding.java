// Generated form of the view binding of res/layout/loginregister_activity_netease_login_activity.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;

/**
 * Binds a FrameLayout-rooted layout whose only required view is the close icon; nothing else in it
 * is exposed.
 */
public final class LoginregisterActivityNeteaseLoginActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under img_close, not the imgClose id that the password, code-login and code-entry
   * layouts use.
   */
  @NonNull
  public final ImageView imgClose;

  private LoginregisterActivityNeteaseLoginActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginregisterActivityNeteaseLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginregisterActivityNeteaseLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent then adds the root by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loginregister_activity_netease_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginregisterActivityNeteaseLoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup: a missing img_close is the only way to reach the error below.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }
      // Casting the root to FrameLayout fails with ClassCastException if the layout's root changes
      // type.
      return new LoginregisterActivityNeteaseLoginActivityBinding((FrameLayout) rootView, imgClose);
    }
    // The exception message carries the resource name, for example package:id/img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
