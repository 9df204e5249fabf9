// Generated-form view binding of layout forum_detail_recyclerview_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_detail_recyclerview_layout. It pairs the FrameLayout root with the single
 * XRecyclerView under R.id.xrvComment.
 */
public final class ForumDetailRecyclerviewLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final com.pribevan.view.xrecyclerview.XRecyclerView xrvComment;
  /**
   * Called only by bind once xrvComment has been found, so neither field is ever null.
   */
  private ForumDetailRecyclerviewLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.pribevan.view.xrecyclerview.XRecyclerView xrvComment) {
    this.rootView = rootView;
    this.xrvComment = xrvComment;
  }
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ForumDetailRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ForumDetailRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from adding the root to parent. The step below adds it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_detail_recyclerview_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is invoked on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ForumDetailRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a missing xrvComment is the only id this bind can report.
      id = R.id.xrvComment;
      com.pribevan.view.xrecyclerview.XRecyclerView xrvComment = (com.pribevan.view.xrecyclerview.XRecyclerView) rootView.findViewById(id);
      if (xrvComment == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other type throws ClassCastException instead of the
      // missing-id exception.
      return new ForumDetailRecyclerviewLayoutBinding((android.widget.FrameLayout) rootView, xrvComment);
    }
    // getResourceName turns the int id back into its "package:type/entry" name, ending here in
    // "id/xrvComment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
