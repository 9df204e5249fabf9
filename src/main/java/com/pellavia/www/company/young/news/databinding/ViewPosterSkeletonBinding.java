/*
 * Gives typed access to the poster skeleton layout, whose root is a LinearLayout and whose child
 * views are not exposed. Both inflate overloads end in bind, which rejects a null view and then
 * casts it, so a layout whose root is not a LinearLayout fails there with ClassCastException.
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

public final class ViewPosterSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPosterSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosterSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosterSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent for layout params, and the view is
    // added by hand below, so passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_poster_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosterSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPosterSkeletonBinding((LinearLayout) rootView);
  }
}
