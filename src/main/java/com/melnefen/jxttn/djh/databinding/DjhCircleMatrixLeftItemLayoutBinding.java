// Generated-form view binding of layout djh_circle_matrix_left_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_circle_matrix_left_item_layout: a FrameLayout root carrying one TextView,
 * matrixLeftTitleId. Both references are final and set once in the constructor, so they stay fixed
 * for the binding's life.
 */
public final class DjhCircleMatrixLeftItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.TextView matrixLeftTitleId;

  private DjhCircleMatrixLeftItemLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView matrixLeftTitleId) {
    this.rootView = rootView;
    this.matrixLeftTitleId = matrixLeftTitleId;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhCircleMatrixLeftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent
   * without adding it to parent; the caller attaches it later.
   */
  @NonNull
  public static DjhCircleMatrixLeftItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_circle_matrix_left_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhCircleMatrixLeftItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.matrix_left_title_id;
      // The cast needs the view with this id to be a TextView or a subclass. Any other class
      // throws ClassCastException rather than the missing-view error.
      android.widget.TextView matrixLeftTitleId = (android.widget.TextView) rootView.findViewById(id);
      if (matrixLeftTitleId == null) {
        break missingId;
      }
      return new DjhCircleMatrixLeftItemLayoutBinding((android.widget.FrameLayout) rootView, matrixLeftTitleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // entry name, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
