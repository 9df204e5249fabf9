/*
 * Gives typed access to the TV live fragment's four views: a title bar, a video player, a list and
 * a loading view. inflate hands the inflated layout to bind, which checks the ids one after
 * another. bind builds the binding only when all four are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class FragmentLayoutWatchTvLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final VideoPlayerView videoPlayView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  private FragmentLayoutWatchTvLiveBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleView, @NonNull VideoPlayerView videoPlayView, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.videoPlayView = videoPlayView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutWatchTvLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with attachToParent false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutWatchTvLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added to it directly
    // after inflating.
    View root = inflater.inflate(R.layout.fragment_layout_watch_tv_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutWatchTvLiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order titleView, videoPlayView, recyclerView, loadingView. The first null
    // leaves this block while id still holds that view's id.
    missingId: {
      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      VideoPlayerView videoPlayView = rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentLayoutWatchTvLiveBinding((LinearLayout) rootView, titleView, videoPlayView, recyclerView, loadingView);
    }
    // Resolves the missing id to its resource name so the exception shows a readable name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
