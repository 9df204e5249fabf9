/*
 * Gives typed, non-null references to the views of the act_login layout so callers do not look
 * them up by id. Callers either inflate the layout with one of the inflate overloads, which end in
 * bind, or pass an already inflated view straight to bind. bind looks up all fourteen required
 * views under the root and wraps the toolbar view in its own LayoutToolbarBinding. Only then does
 * it call the private constructor, so an instance exists only when every lookup succeeded. The
 * final fields point at the live views in the hierarchy, not at copies.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.comm.weight.SmoothCheckBox;
import com.pellavia.www.company.young.mine.R;

public final class ActLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmoothCheckBox agreementCb;

  @NonNull
  public final LinearLayout agreementLl;

  @NonNull
  public final SimpleDraweeView codeIv;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final EditText imageCodeEdt;

  @NonNull
  public final LinearLayout imageCodeLl;

  @NonNull
  public final EditText loginAccountEdit;

  @NonNull
  public final EditText loginCodeEdit;

  @NonNull
  public final TextView loginTitleTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView privacyProtocolTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView userAgreementTv;

  /**
   * Private, so bind is the only way to build an instance; it just stores references that bind has
   * already checked for null.
   */
  private ActLoginBinding(@NonNull ConstraintLayout rootView, @NonNull SmoothCheckBox agreementCb,
      @NonNull LinearLayout agreementLl, @NonNull SimpleDraweeView codeIv,
      @NonNull TextView getCodeTv, @NonNull EditText imageCodeEdt, @NonNull LinearLayout imageCodeLl,
      @NonNull EditText loginAccountEdit, @NonNull EditText loginCodeEdit,
      @NonNull TextView loginTitleTv, @NonNull TextView loginTv, @NonNull TextView privacyProtocolTv,
      @NonNull RecyclerView recyclerView, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView userAgreementTv) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementLl = agreementLl;
    this.codeIv = codeIv;
    this.getCodeTv = getCodeTv;
    this.imageCodeEdt = imageCodeEdt;
    this.imageCodeLl = imageCodeLl;
    this.loginAccountEdit = loginAccountEdit;
    this.loginCodeEdit = loginCodeEdit;
    this.loginTitleTv = loginTitleTv;
    this.loginTv = loginTv;
    this.privacyProtocolTv = privacyProtocolTv;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root that match parent's type, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // root is added before bind runs, so a missing view throws after the root is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The order is fixed, so if both code_iv and login_tv are absent, the message names code_iv.
    missingId: {
      id = R.id.agreement_cb;
      SmoothCheckBox agreementCb = rootView.findViewById(id);
      if (agreementCb == null) {
        break missingId;
      }

      id = R.id.agreement_ll;
      LinearLayout agreementLl = rootView.findViewById(id);
      if (agreementLl == null) {
        break missingId;
      }

      id = R.id.code_iv;
      SimpleDraweeView codeIv = rootView.findViewById(id);
      if (codeIv == null) {
        break missingId;
      }

      id = R.id.get_code_tv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.image_code_edt;
      EditText imageCodeEdt = rootView.findViewById(id);
      if (imageCodeEdt == null) {
        break missingId;
      }

      id = R.id.image_code_ll;
      LinearLayout imageCodeLl = rootView.findViewById(id);
      if (imageCodeLl == null) {
        break missingId;
      }

      id = R.id.login_account_edit;
      EditText loginAccountEdit = rootView.findViewById(id);
      if (loginAccountEdit == null) {
        break missingId;
      }

      id = R.id.login_code_edit;
      EditText loginCodeEdit = rootView.findViewById(id);
      if (loginCodeEdit == null) {
        break missingId;
      }

      id = R.id.login_title_tv;
      TextView loginTitleTv = rootView.findViewById(id);
      if (loginTitleTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.privacy_protocol_tv;
      TextView privacyProtocolTv = rootView.findViewById(id);
      if (privacyProtocolTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and then wrapped by LayoutToolbarBinding.bind. Anything that
      // call throws propagates from here before user_agreement_tv is checked.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = rootView.findViewById(id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // The root cast, like the typed assignments from findViewById above, throws
      // ClassCastException if a view has an unexpected class.
      return new ActLoginBinding((ConstraintLayout) rootView, agreementCb, agreementLl, codeIv,
          getCodeTv, imageCodeEdt, imageCodeLl, loginAccountEdit, loginCodeEdit, loginTitleTv,
          loginTv, privacyProtocolTv, recyclerView, binding_toolbar, userAgreementTv);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with the
    // layout's package, then id/ and the id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
