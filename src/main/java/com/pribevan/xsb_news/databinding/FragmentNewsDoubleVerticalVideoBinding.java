/*
 * Gives typed access to the two views of the double vertical video fragment, under a root that is
 * itself a SmartRefreshLayout. bind looks up fndvv_refresh_srlayout and then fndvv_content_rv. It
 * builds the binding only if both exist; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.pribevan.xsb_news.R;

public final class FragmentNewsDoubleVerticalVideoBinding implements ViewBinding {
  /**
   * Same type as fndvvRefreshSrlayout. Since findViewById also checks the view it is called on,
   * the two are the same object when the root itself carries the fndvv_refresh_srlayout id.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout fndvvRefreshSrlayout;

  @NonNull
  public final RecyclerView fndvvContentRv;

  private FragmentNewsDoubleVerticalVideoBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout fndvvRefreshSrlayout, @NonNull RecyclerView fndvvContentRv) {
    this.rootView = rootView;
    this.fndvvRefreshSrlayout = fndvvRefreshSrlayout;
    this.fndvvContentRv = fndvvContentRv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDoubleVerticalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDoubleVerticalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the inflated view is added to it
    // directly.
    View root = inflater.inflate(R.layout.fragment_news_double_vertical_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDoubleVerticalVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout lacking both views reports this id.
      id = R.id.fndvv_refresh_srlayout;
      SmartRefreshLayout fndvvRefreshSrlayout = rootView.findViewById(id);
      if (fndvvRefreshSrlayout == null) {
        break missingId;
      }

      id = R.id.fndvv_content_rv;
      RecyclerView fndvvContentRv = rootView.findViewById(id);
      if (fndvvContentRv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a SmartRefreshLayout.
      return new FragmentNewsDoubleVerticalVideoBinding((SmartRefreshLayout) rootView, fndvvRefreshSrlayout, fndvvContentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
