/*
 * Wraps the view_paper_skeleton layout, which exposes no child views, only its LinearLayout root.
 * inflate builds the view tree, and bind only checks for null and casts the root.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.media.R;

public final class ViewPaperSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private ViewPaperSkeletonBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPaperSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaperSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout parameters here; it gains the view through addView only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_paper_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaperSkeletonBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure bind reports itself; a root of
    // another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPaperSkeletonBinding((LinearLayout) rootView);
  }
}
