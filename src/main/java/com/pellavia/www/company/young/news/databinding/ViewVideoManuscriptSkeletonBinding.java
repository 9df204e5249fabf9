/*
 * Binds the video manuscript skeleton layout and returns its root LinearLayout through getRoot.
 * Construction is private, so every instance comes from bind, either directly on an existing view
 * or through inflate. bind does no child lookups; it only null-checks and casts the root.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

public final class ViewVideoManuscriptSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewVideoManuscriptSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoManuscriptSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoManuscriptSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even though attaching is deferred, so the root's layout attributes resolve
    // against it. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_video_manuscript_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoManuscriptSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewVideoManuscriptSkeletonBinding((LinearLayout) rootView);
  }
}
