// Generated-form view binding of layout forum_fragment_select_circle (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_fragment_select_circle. It holds a FrameLayout root, a RecyclerView and a
 * LoadingView.
 */
public final class ForumFragmentSelectCircleBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * This is the androidx RecyclerView, found under R.id.rv_circles.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCircles;

  /**
   * Found under R.id.load_view; the view there must be a com.pribevan.view.LoadingView for the
   * cast in bind to pass.
   */
  @NonNull
  public final com.pribevan.view.LoadingView loadView;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private ForumFragmentSelectCircleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvCircles, @NonNull com.pribevan.view.LoadingView loadView) {
    this.rootView = rootView;
    this.rvCircles = rvCircles;
    this.loadView = loadView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentSelectCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentSelectCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; parent, if non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.forum_fragment_select_circle, parent, false);
    if (attachToParent) {
      // This branch calls addView directly, so attachToParent true with a null parent is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentSelectCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_circles is checked first, so if both views are missing, the exception names rv_circles.
      id = R.id.rv_circles;
      androidx.recyclerview.widget.RecyclerView rvCircles = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvCircles == null) {
        break missingId;
      }
      id = R.id.load_view;
      com.pribevan.view.LoadingView loadView = (com.pribevan.view.LoadingView) rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other type fails this cast.
      return new ForumFragmentSelectCircleBinding((android.widget.FrameLayout) rootView, rvCircles, loadView);
    }
    // Example: if only load_view is missing, id holds R.id.load_view, rvCircles is discarded, and
    // the message ends in "id/load_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
