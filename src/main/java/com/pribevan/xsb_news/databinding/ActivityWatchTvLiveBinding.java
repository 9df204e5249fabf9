/*
 * Binds activity_watch_tv_live: a LinearLayout root with titleView and fragmentContainer, a
 * FrameLayout. bind finds both by id and throws a NullPointerException naming the first one it
 * cannot find, so a renamed id in the layout fails at bind time rather than later.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.mvp.widget.TitleView;

import com.pribevan.xsb_news.R;

public final class ActivityWatchTvLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityWatchTvLiveBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchTvLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchTvLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_watch_tv_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchTvLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The field name drops the underscore, but the lookup uses fragment_container, so the layout
      // must keep that id.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ActivityWatchTvLiveBinding((LinearLayout) rootView, titleView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
