/*
 * Binds the frag_video_list layout, a MultiStateView root holding a SmartRefreshLayout and a
 * ViewPager2, into final fields. bind requires both descendants and throws, naming whichever it
 * finds missing first.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.news.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragVideoListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragVideoListBinding(@NonNull MultiStateView rootView,
      @NonNull MultiStateView multiStateView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is attached through addView on parent, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.frag_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. The compiler still accepts the read of id after
      // the block, because every break follows an assignment to it.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragVideoListBinding((MultiStateView) rootView, multiStateView, refreshLayout,
          viewPager);
    }
    // Example: if refresh_layout is found but view_pager is not, id holds R.id.view_pager and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
