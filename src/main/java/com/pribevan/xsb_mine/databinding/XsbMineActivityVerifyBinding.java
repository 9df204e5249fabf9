/*
 * Holds typed references to the eight views of xsb_mine_activity_verify: the name and ID inputs
 * with their clear icons, the error text, the agreement text, the submit button and the title bar.
 * inflate passes the layout root to bind, which looks each view up in a fixed order and throws
 * NullPointerException naming the first missing id. The root is cast to LinearLayout, so any other
 * root type throws ClassCastException.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_activity_verify (generated form).
 */
public final class XsbMineActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuth;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivCodeClear;

  @NonNull
  public final ImageView ivNameClear;

  @NonNull
  public final TextView realAuthAllowAgreement;

  @NonNull
  public final TextView tvIdError;

  /**
   * The title bar is the custom TitleView itself, found directly by id rather than through a
   * nested binding.
   */
  @NonNull
  public final TitleView xsbViewTitle;

  private XsbMineActivityVerifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuth,
      @NonNull EditText etId, @NonNull EditText etName, @NonNull ImageView ivCodeClear,
      @NonNull ImageView ivNameClear, @NonNull TextView realAuthAllowAgreement,
      @NonNull TextView tvIdError, @NonNull TitleView xsbViewTitle) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.etId = etId;
    this.etName = etName;
    this.ivCodeClear = ivCodeClear;
    this.ivNameClear = ivNameClear;
    this.realAuthAllowAgreement = realAuthAllowAgreement;
    this.tvIdError = tvIdError;
    this.xsbViewTitle = xsbViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is detached until the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, which bind needs; addView
    // attaches it afterwards only when requested, and a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.xsb_mine_activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineActivityVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order below, starting at btn_auth; if et_name and tv_id_error are
    // both missing, the break happens at et_name and only et_name is reported.
    missingId: {
      id = R.id.btn_auth;
      Button btnAuth = rootView.findViewById(id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = rootView.findViewById(id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_code_clear;
      ImageView ivCodeClear = rootView.findViewById(id);
      if (ivCodeClear == null) {
        break missingId;
      }

      id = R.id.iv_name_clear;
      ImageView ivNameClear = rootView.findViewById(id);
      if (ivNameClear == null) {
        break missingId;
      }

      id = R.id.real_auth_allow_agreement;
      TextView realAuthAllowAgreement = rootView.findViewById(id);
      if (realAuthAllowAgreement == null) {
        break missingId;
      }

      id = R.id.tv_id_error;
      TextView tvIdError = rootView.findViewById(id);
      if (tvIdError == null) {
        break missingId;
      }

      id = R.id.xsb_view_title;
      TitleView xsbViewTitle = rootView.findViewById(id);
      if (xsbViewTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's root is any other
      // view type.
      return new XsbMineActivityVerifyBinding((LinearLayout) rootView, btnAuth, etId, etName,
          ivCodeClear, ivNameClear, realAuthAllowAgreement, tvIdError, xsbViewTitle);
    }
    // getResourceName turns the failed id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
