// Generated-form view binding of layout are_forum_publish_complete (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_forum_publish_complete: a LinearLayout root with one TextView found by
 * R.id.tvComplete.
 */
public final class AreForumPublishCompleteBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvComplete;

  private AreForumPublishCompleteBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvComplete) {
    this.rootView = rootView;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreForumPublishCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreForumPublishCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params. It must be non-null if attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.are_forum_publish_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreForumPublishCompleteBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always means tvComplete is absent, and id names it.
    missingId: {
      id = R.id.tvComplete;
      android.widget.TextView tvComplete = (android.widget.TextView) rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }
      // The cast requires the root view to be a LinearLayout.
      return new AreForumPublishCompleteBinding((android.widget.LinearLayout) rootView, tvComplete);
    }
    // Resolves the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
