/*
 * Gives typed, non-null references to the eighteen required views of the act_login_new layout. The
 * inflate overloads and bind work together as in the other bindings: inflate builds the tree, and
 * bind resolves each view or throws. This layout has no included toolbar binding. Its back button
 * and status bar area are direct members, found by plain id lookups. Any inflate call ends in
 * bind, so a returned instance always has every field set.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.weight.SmoothCheckBox;
import com.pellavia.www.company.young.mine.R;

public final class ActLoginNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmoothCheckBox agreementCb;

  @NonNull
  public final LinearLayout agreementLl;

  @NonNull
  public final LinearLayout alnTips;

  @NonNull
  public final SimpleDraweeView codeIv;

  @NonNull
  public final LinearLayout codeLayout;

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
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginTitleTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView privacyProtocolTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ImageView toolbarBackIv;

  @NonNull
  public final TextView userAgreementTv;

  /**
   * Private; bind calls it only after all eighteen lookups returned non-null views.
   */
  private ActLoginNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmoothCheckBox agreementCb, @NonNull LinearLayout agreementLl,
      @NonNull LinearLayout alnTips, @NonNull SimpleDraweeView codeIv,
      @NonNull LinearLayout codeLayout, @NonNull TextView getCodeTv,
      @NonNull EditText imageCodeEdt, @NonNull LinearLayout imageCodeLl,
      @NonNull EditText loginAccountEdit, @NonNull EditText loginCodeEdit,
      @NonNull ImageView loginLogo, @NonNull TextView loginTitleTv, @NonNull TextView loginTv,
      @NonNull TextView privacyProtocolTv, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarView, @NonNull ImageView toolbarBackIv,
      @NonNull TextView userAgreementTv) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementLl = agreementLl;
    this.alnTips = alnTips;
    this.codeIv = codeIv;
    this.codeLayout = codeLayout;
    this.getCodeTv = getCodeTv;
    this.imageCodeEdt = imageCodeEdt;
    this.imageCodeLl = imageCodeLl;
    this.loginAccountEdit = loginAccountEdit;
    this.loginCodeEdit = loginCodeEdit;
    this.loginLogo = loginLogo;
    this.loginTitleTv = loginTitleTv;
    this.loginTv = loginTv;
    this.privacyProtocolTv = privacyProtocolTv;
    this.recyclerView = recyclerView;
    this.statusBarView = statusBarView;
    this.toolbarBackIv = toolbarBackIv;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater only uses parent to build layout params.
    // The attaching, if requested, happens in the addView below.
    View root = inflater.inflate(R.layout.act_login_new, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException. A later bind
    // failure leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Lookups run in alphabetical order of id name. If aln_tips and toolbar_back_iv are both
    // missing, only aln_tips is reported.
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

      id = R.id.aln_tips;
      LinearLayout alnTips = rootView.findViewById(id);
      if (alnTips == null) {
        break missingId;
      }

      id = R.id.code_iv;
      SimpleDraweeView codeIv = rootView.findViewById(id);
      if (codeIv == null) {
        break missingId;
      }

      id = R.id.code_layout;
      LinearLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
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

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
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

      // Accepts any View subclass, so only its presence is checked, not its type.
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar_back_iv;
      ImageView toolbarBackIv = rootView.findViewById(id);
      if (toolbarBackIv == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = rootView.findViewById(id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // Both the root cast and the implicit casts in the typed findViewById assignments throw
      // ClassCastException when the class does not match.
      return new ActLoginNewBinding((ConstraintLayout) rootView, agreementCb, agreementLl, alnTips,
          codeIv, codeLayout, getCodeTv, imageCodeEdt, imageCodeLl, loginAccountEdit, loginCodeEdit,
          loginLogo, loginTitleTv, loginTv, privacyProtocolTv, recyclerView, statusBarView,
          toolbarBackIv, userAgreementTv);
    }
    // The reported name comes from the id that broke the block, as package:id/entry. For example,
    // a missing status_bar_view is reported with id/status_bar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
