/*
 * Binds the frag_news_list layout, a MultiStateView root with four required descendants, into
 * final fields. inflate builds the layout and passes it to bind. bind checks the descendants one
 * by one and throws, naming the first one that is absent.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.weight.BetterRecyclerView;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.news.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragNewsListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final SimpleDraweeView floatIv;

  @NonNull
  public final View holderView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragNewsListBinding(@NonNull MultiStateView rootView, @NonNull SimpleDraweeView floatIv,
      @NonNull View holderView, @NonNull MultiStateView multiStateView,
      @NonNull BetterRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.floatIv = floatIv;
    this.holderView = holderView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; addView attaches the view when asked, and that
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragNewsListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so its value after a break identifies the failed one.
    int id;
    missingId: {
      id = R.id.float_iv;
      SimpleDraweeView floatIv = rootView.findViewById(id);
      if (floatIv == null) {
        break missingId;
      }

      id = R.id.holder_view;
      View holderView = rootView.findViewById(id);
      if (holderView == null) {
        break missingId;
      }

      // Not looked up: this is the root cast to its type, the same object getRoot returns.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.recycler_view;
      BetterRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragNewsListBinding((MultiStateView) rootView, floatIv, holderView, multiStateView,
          recyclerView, refreshLayout);
    }
    // Example: if float_iv is found but holder_view is not, id holds R.id.holder_view and the
    // exception names it. recycler_view and refresh_layout are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
