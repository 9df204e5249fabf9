// Generated-form view binding of layout are_dialog_progress_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_dialog_progress_layout: a LinearLayout root with a single TextView found by
 * R.id.rtv_load.
 */
public final class AreDialogProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView rtvLoad;

  private AreDialogProgressLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView rtvLoad) {
    this.rootView = rootView;
    this.rtvLoad = rtvLoad;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here so the layout params match it. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.are_dialog_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreDialogProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the only way out through the break is a missing rtv_load, and
    // id always names it in the message.
    missingId: {
      id = R.id.rtv_load;
      android.widget.TextView rtvLoad = (android.widget.TextView) rootView.findViewById(id);
      if (rtvLoad == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout.
      return new AreDialogProgressLayoutBinding((android.widget.LinearLayout) rootView, rtvLoad);
    }
    // Converts the ID to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
