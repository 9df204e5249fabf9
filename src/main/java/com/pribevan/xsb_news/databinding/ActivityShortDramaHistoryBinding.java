/*
 * Binds activity_short_drama_history, a LinearLayout holding a TitleView, a SmartRefreshLayout, a
 * RecyclerView and a LoadingView. Views are checked in the order title, refreshLayout,
 * recyclerView, loading, and the first absent one stops bind with an exception that names it. The
 * binding is built only when all four exist, so callers can use the fields straight after inflate.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pribevan.mvp.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class ActivityShortDramaHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView title;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loading;

  private ActivityShortDramaHistoryBinding(@NonNull LinearLayout rootView, @NonNull TitleView title, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to build layout params
    // from until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_short_drama_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortDramaHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TitleView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so recyclerView may sit inside
      // refreshLayout and still be found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      return new ActivityShortDramaHistoryBinding((LinearLayout) rootView, title, refreshLayout, recyclerView, loading);
    }
    // Reached only through a break. id still holds the failed lookup's id, for example
    // R.id.recyclerView when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
