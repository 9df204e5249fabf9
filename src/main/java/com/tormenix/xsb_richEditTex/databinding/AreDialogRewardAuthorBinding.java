// Generated-form view binding of layout are_dialog_reward_author (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_dialog_reward_author: a LinearLayout root holding a RoundTextView, an EditText named
 * tvIntegral and five TextViews, all found in bind.
 */
public final class AreDialogRewardAuthorBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as com.pribevan.view.RoundTextView. The cast in bind requires that class, or a subclass,
   * at R.id.tvMsg.
   */
  @NonNull
  public final com.pribevan.view.RoundTextView tvMsg;

  @NonNull
  public final android.widget.TextView tvDel;

  /**
   * Despite the tv prefix, this field is an EditText, found by R.id.tvIntegral.
   */
  @NonNull
  public final android.widget.EditText tvIntegral;

  @NonNull
  public final android.widget.TextView tvAdd;

  /**
   * Found by R.id.rtvMinIntegral and typed as a plain TextView.
   */
  @NonNull
  public final android.widget.TextView rtvMinIntegral;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvReward;

  /**
   * The argument order matches the lookup order in bind.
   */
  private AreDialogRewardAuthorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.view.RoundTextView tvMsg, @NonNull android.widget.TextView tvDel, @NonNull android.widget.EditText tvIntegral, @NonNull android.widget.TextView tvAdd, @NonNull android.widget.TextView rtvMinIntegral, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvReward) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvDel = tvDel;
    this.tvIntegral = tvIntegral;
    this.tvAdd = tvAdd;
    this.rtvMinIntegral = rtvMinIntegral;
    this.tvCancel = tvCancel;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreDialogRewardAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreDialogRewardAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached first. parent, if given, supplies layout params and receives
    // the view below only when attachToParent is true.
    View root = inflater.inflate(R.layout.are_dialog_reward_author, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreDialogRewardAuthorBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order tvMsg, tvDel, tvIntegral, tvAdd, rtvMinIntegral, tvCancel,
    // tvReward, and a null at any step breaks out with id left at that step. For example, if tvAdd
    // is missing, the first three succeed, id equals R.id.tvAdd, and later views are never
    // searched.
    missingId: {
      id = R.id.tvMsg;
      com.pribevan.view.RoundTextView tvMsg = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }
      id = R.id.tvDel;
      android.widget.TextView tvDel = (android.widget.TextView) rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }
      id = R.id.tvIntegral;
      android.widget.EditText tvIntegral = (android.widget.EditText) rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }
      id = R.id.tvAdd;
      android.widget.TextView tvAdd = (android.widget.TextView) rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.rtvMinIntegral;
      android.widget.TextView rtvMinIntegral = (android.widget.TextView) rootView.findViewById(id);
      if (rtvMinIntegral == null) {
        break missingId;
      }
      id = R.id.tvCancel;
      android.widget.TextView tvCancel = (android.widget.TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tvReward;
      android.widget.TextView tvReward = (android.widget.TextView) rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new AreDialogRewardAuthorBinding((android.widget.LinearLayout) rootView, tvMsg, tvDel, tvIntegral, tvAdd, rtvMinIntegral, tvCancel, tvReward);
    }
    // Reached only through a break. The resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
