// Generated form of the view binding of res/layout/loginregister_layout_agree.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb.loginregister.R;

/**
 * Binds the agree row: the LinearLayout root, the cb_agree CheckBox and the tv_user_protocol1
 * TextView.
 */
public final class LoginregisterLayoutAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvUserProtocol1;

  private LoginregisterLayoutAgreeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgree, @NonNull TextView tvUserProtocol1) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.tvUserProtocol1 = tvUserProtocol1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, and nothing is attached.
   */
  @NonNull
  public static LoginregisterLayoutAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true with a null parent throws at parent.addView. Passing false leaves adding the root
   * to the caller.
   */
  @NonNull
  public static LoginregisterLayoutAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the agree row's own root, which bind
    // then searches.
    View root = inflater.inflate(R.layout.loginregister_layout_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * cb_agree is looked up before tv_user_protocol1, so when both are missing the error names
   * cb_agree.
   */
  @NonNull
  public static LoginregisterLayoutAgreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol1;
      TextView tvUserProtocol1 = rootView.findViewById(id);
      if (tvUserProtocol1 == null) {
        break missingId;
      }

      return new LoginregisterLayoutAgreeBinding((LinearLayout) rootView, cbAgree, tvUserProtocol1);
    }
    // getResourceName turns the id left in id into a readable name such as package:id/cb_agree for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
