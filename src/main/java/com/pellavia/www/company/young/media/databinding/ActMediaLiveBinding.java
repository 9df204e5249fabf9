/*
 * Holds the views of the live-playback layout: toolbar include, video player, title text, state
 * view and channel row. inflate creates the tree and passes it to bind, which checks the five ids
 * in field order. The first absent id stops the search and is named in a NullPointerException, so
 * a returned binding has every field set.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.media.R;

/** Views of act_media_live.xml, bound by id (generated form). */
public final class ActMediaLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The player view itself; MediaTvActivity sets it up, starts it and releases it through this
   * field.
   */
  @NonNull
  public final SampleVideoPlayer videoPlayer;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActMediaLiveBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull SampleVideoPlayer videoPlayer, @NonNull TextView titleTv, @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
    this.titleTv = titleTv;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMediaLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMediaLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but leaves adding the
    // root to the next lines.
    View root = inflater.inflate(R.layout.act_media_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMediaLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // The toolbar is an include, so its root is found as a plain View and wrapped by its own
      // binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.video_player;
      SampleVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.multi_state_view;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so the layout's top view has to stay
      // one.
      return new ActMediaLiveBinding((LinearLayout) rootView, binding_toolbar, videoPlayer, titleTv, multiStateView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing id by its resource name, for example package:id/title_tv, rather than as a
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
