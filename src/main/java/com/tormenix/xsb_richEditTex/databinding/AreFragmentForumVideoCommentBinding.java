// Generated-form view binding of layout are_fragment_forum_video_comment (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_fragment_forum_video_comment: a LinearLayout root holding an XRecyclerView, a
 * LoadingView and an included layout. The included layout's binding is nested as a field.
 */
public final class AreFragmentForumVideoCommentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.pribevan.view.xrecyclerview.XRecyclerView rvList;

  @NonNull
  public final com.pribevan.view.LoadingView loadView;

  /**
   * Not a view but the binding of the included layout, built from the view found at
   * R.id.includeBottomComment.
   */
  @NonNull
  public final AreIncludeBottomCommentBinding includeBottomComment;

  private AreFragmentForumVideoCommentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.view.xrecyclerview.XRecyclerView rvList, @NonNull com.pribevan.view.LoadingView loadView, @NonNull AreIncludeBottomCommentBinding includeBottomComment) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.loadView = loadView;
    this.includeBottomComment = includeBottomComment;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFragmentForumVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFragmentForumVideoCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, shapes the layout params. attachToParent true with a null parent
    // throws at addView below.
    View root = inflater.inflate(R.layout.are_fragment_forum_video_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFragmentForumVideoCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rvList, loadView, includeBottomComment. The first null breaks out
    // with id still set to that view, so the message names it.
    missingId: {
      id = R.id.rvList;
      com.pribevan.view.xrecyclerview.XRecyclerView rvList = (com.pribevan.view.xrecyclerview.XRecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }
      id = R.id.loadView;
      com.pribevan.view.LoadingView loadView = (com.pribevan.view.LoadingView) rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }
      id = R.id.includeBottomComment;
      // Fetched as a plain View, because its children are resolved by the included layout's own
      // bind, not here.
      View includeBottomComment_ = rootView.findViewById(id);
      if (includeBottomComment_ == null) {
        break missingId;
      }
      // Runs only after the include's root is found. This method's own missing-ID message covers
      // only the three lookups above.
      AreIncludeBottomCommentBinding includeBottomComment = AreIncludeBottomCommentBinding.bind(includeBottomComment_);
      // The cast requires the layout root to be a LinearLayout.
      return new AreFragmentForumVideoCommentBinding((android.widget.LinearLayout) rootView, rvList, loadView, includeBottomComment);
    }
    // Reached only through a break, and turns the failing ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
