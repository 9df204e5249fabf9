// Generated-form view binding of layout are_dialog_reward_success (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_dialog_reward_success: a LinearLayout root with two TextViews, found by
 * R.id.tvNoNotify and R.id.tvNotify.
 */
public final class AreDialogRewardSuccessBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvNoNotify;

  @NonNull
  public final android.widget.TextView tvNotify;

  private AreDialogRewardSuccessBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvNoNotify, @NonNull android.widget.TextView tvNotify) {
    this.rootView = rootView;
    this.tvNoNotify = tvNoNotify;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreDialogRewardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreDialogRewardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used here for layout params and is attached below only when
    // attachToParent is true. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.are_dialog_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreDialogRewardSuccessBinding bind(@NonNull View rootView) {
    int id;
    // tvNoNotify is checked first, so when both views are missing the message names tvNoNotify.
    // When only tvNotify is missing, id has moved on and names tvNotify.
    missingId: {
      id = R.id.tvNoNotify;
      android.widget.TextView tvNoNotify = (android.widget.TextView) rootView.findViewById(id);
      if (tvNoNotify == null) {
        break missingId;
      }
      id = R.id.tvNotify;
      android.widget.TextView tvNotify = (android.widget.TextView) rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new AreDialogRewardSuccessBinding((android.widget.LinearLayout) rootView, tvNoNotify, tvNotify);
    }
    // Reached only through a break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
