/*
 * Gives typed access to the short drama list fragment: a SmartRefreshLayout, a ViewPager2 and a
 * loading view under a FrameLayout root. bind looks them up in that order and builds the binding
 * only when all three are found. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class FragmentShortDramaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found by id anywhere under the root; bind does not check that it sits inside refreshLayout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LoadingView loading;

  private FragmentShortDramaListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 viewPager, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added to it after
    // inflating.
    View root = inflater.inflate(R.layout.fragment_short_drama_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set, so the code below can name the
    // missing view.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      // The layout's root element must be a FrameLayout, or this cast throws.
      return new FragmentShortDramaListBinding((FrameLayout) rootView, refreshLayout, viewPager, loading);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
