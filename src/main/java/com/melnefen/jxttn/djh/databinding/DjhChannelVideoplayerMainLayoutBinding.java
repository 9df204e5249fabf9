// Generated-form view binding of layout djh_channel_videoplayer_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_channel_videoplayer_main_layout: a FrameLayout root holding swipeRefreshId,
 * recyclerView and loadingView. Each is non-null once an instance exists, because bind rejects the
 * layout otherwise.
 */
public final class DjhChannelVideoplayerMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshId;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.pribevan.view.LoadingView loadingView;

  private DjhChannelVideoplayerMainLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshId, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.pribevan.view.LoadingView loadingView) {
    this.rootView = rootView;
    this.swipeRefreshId = swipeRefreshId;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout type and hands back the same root
   * view that bind received.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhChannelVideoplayerMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root have no parent to build layout params
    // from, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhChannelVideoplayerMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_channel_videoplayer_main_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhChannelVideoplayerMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, starting with swipeRefreshId. findViewById searches rootView
      // and all its descendants, so these views can sit at any depth under the root.
      id = R.id.swipe_refresh_id;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshId = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshId == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      com.pribevan.view.LoadingView loadingView = (com.pribevan.view.LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      return new DjhChannelVideoplayerMainLayoutBinding((android.widget.FrameLayout) rootView, swipeRefreshId, recyclerView, loadingView);
    }
    // This is reached only through a break. getResourceName turns the missing id into its full
    // "package:type/entry" name; if the first two lookups succeed, the name ends in
    // id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
