/*
 * Binds activity_short_drama_detail: a FrameLayout root holding a ViewPager2 and a LoadingView,
 * both required. inflate builds the layout, and bind checks both ids before the binding exists, so
 * code using viewPager and loading needs no null checks.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class ActivityShortDramaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LoadingView loading;

  private ActivityShortDramaDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; the addView below does it instead,
    // and bind still receives the same root.
    View root = inflater.inflate(R.layout.activity_short_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortDramaDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight past the return to the exception, carrying
    // the id that failed. For example, it carries R.id.loading if the pager was found.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityShortDramaDetailBinding((FrameLayout) rootView, viewPager, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
