// Generated form of the view binding of res/layout/loginregister_third_login_view.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;

/**
 * Binds loginregister_third_login_view: a Group and six ImageViews, all required, with the root
 * kept as a plain View.
 */
public final class LoginregisterThirdLoginViewBinding implements ViewBinding {
  /**
   * The root is typed View, so unlike the LinearLayout bindings, bind makes no cast and accepts
   * any root type.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes that of the
   * views it lists, so showing or hiding that set goes through this field.
   */
  @NonNull
  public final Group group;

  /**
   * The six icons, loginregisterWb through loginregisterPhone, map one to one onto the ids
   * loginregister_wb through loginregister_phone.
   */
  @NonNull
  public final ImageView loginregisterWb;

  @NonNull
  public final ImageView loginregisterWx;

  @NonNull
  public final ImageView loginregisterQq;

  @NonNull
  public final ImageView loginregisterDd;

  @NonNull
  public final ImageView loginregisterYg;

  @NonNull
  public final ImageView loginregisterPhone;

  private LoginregisterThirdLoginViewBinding(@NonNull View rootView, @NonNull Group group, @NonNull ImageView loginregisterWb, @NonNull ImageView loginregisterWx, @NonNull ImageView loginregisterQq, @NonNull ImageView loginregisterDd, @NonNull ImageView loginregisterYg, @NonNull ImageView loginregisterPhone) {
    this.rootView = rootView;
    this.group = group;
    this.loginregisterWb = loginregisterWb;
    this.loginregisterWx = loginregisterWx;
    this.loginregisterQq = loginregisterQq;
    this.loginregisterDd = loginregisterDd;
    this.loginregisterYg = loginregisterYg;
    this.loginregisterPhone = loginregisterPhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false).
   */
  @NonNull
  public static LoginregisterThirdLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must not be null. The inflater still gets false, so the
   * return is this layout's root and not the parent.
   */
  @NonNull
  public static LoginregisterThirdLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loginregister_third_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in field order, group first. The first null breaks out with id still set to
   * the missing view's id.
   */
  @NonNull
  public static LoginregisterThirdLoginViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group;
      // findViewById also tests the root itself, so the root may carry one of these ids.
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.loginregister_wb;
      ImageView loginregisterWb = rootView.findViewById(id);
      if (loginregisterWb == null) {
        break missingId;
      }

      id = R.id.loginregister_wx;
      ImageView loginregisterWx = rootView.findViewById(id);
      if (loginregisterWx == null) {
        break missingId;
      }

      id = R.id.loginregister_qq;
      ImageView loginregisterQq = rootView.findViewById(id);
      if (loginregisterQq == null) {
        break missingId;
      }

      id = R.id.loginregister_dd;
      ImageView loginregisterDd = rootView.findViewById(id);
      if (loginregisterDd == null) {
        break missingId;
      }

      id = R.id.loginregister_yg;
      ImageView loginregisterYg = rootView.findViewById(id);
      if (loginregisterYg == null) {
        break missingId;
      }

      id = R.id.loginregister_phone;
      ImageView loginregisterPhone = rootView.findViewById(id);
      if (loginregisterPhone == null) {
        break missingId;
      }

      return new LoginregisterThirdLoginViewBinding(rootView, group, loginregisterWb, loginregisterWx, loginregisterQq, loginregisterDd, loginregisterYg, loginregisterPhone);
    }
    // Example: a layout without loginregister_yg passes the first five lookups, breaks at the
    // sixth, and throws with the resource name of R.id.loginregister_yg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
