// Generated-form view binding of layout act_circle_details (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Holds only the FrameLayout root and looks up no child views.
 */
public final class ActCircleDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private ActCircleDetailsBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCircleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCircleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params; attaching, if asked,
    // is the separate addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.act_circle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCircleDetailsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, and the failure would only
    // show up later, wherever getRoot's result is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActCircleDetailsBinding((android.widget.FrameLayout) rootView);
  }
}
