/*
 * Binds the profile editing screen under a LinearLayout root: a toolbar binding, the
 * SimpleDraweeView for the picture and the nickname EditText. Lookups run toolbar, head_iv,
 * nickname_edt in that order. The first absent view stops the binding and its name is reported in
 * a NullPointerException. Both inflate overloads end in bind; the one-argument form uses no parent
 * and does not attach.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.www.company.young.mine.R;

/** Views of act_edit_user_info.xml, bound by id (generated form). */
public final class ActEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Typed as SimpleDraweeView, which EditUserInfoActivity fills with setImageURI or loadURI.
   */
  @NonNull
  public final SimpleDraweeView headIv;

  @NonNull
  public final EditText nicknameEdt;

  private ActEditUserInfoBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull SimpleDraweeView headIv, @NonNull EditText nicknameEdt) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headIv = headIv;
    this.nicknameEdt = nicknameEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it still supplies layout parameters for the root, though attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.act_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEditUserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.head_iv;
      // findViewById searches the whole tree under the root, so the view need not be a direct
      // child.
      SimpleDraweeView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.nickname_edt;
      EditText nicknameEdt = rootView.findViewById(id);
      if (nicknameEdt == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActEditUserInfoBinding((LinearLayout) rootView, binding_toolbar, headIv, nicknameEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any absent id, the toolbar included.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
