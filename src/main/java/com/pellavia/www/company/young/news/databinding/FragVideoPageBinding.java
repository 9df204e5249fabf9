/*
 * Inflates or wraps the frag_video_page layout and exposes its video player and title TextView,
 * both required. Both inflate overloads delegate to bind, which checks player first and then
 * title_tv. It throws for whichever is missing first. The root must be a FrameLayout for the final
 * cast to succeed.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.news.R;

/** Views of frag_video_page.xml, bound by id (generated form). */
public final class FragVideoPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SampleVideoPlayer player;

  @NonNull
  public final TextView titleTv;

  private FragVideoPageBinding(@NonNull FrameLayout rootView, @NonNull SampleVideoPlayer player, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.player = player;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragVideoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so parent only provides layout parameters.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.frag_video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVideoPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ids are absent, only player is reported, because the first null lookup ends the
      // block.
      id = R.id.player;
      SampleVideoPlayer player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragVideoPageBinding((FrameLayout) rootView, player, titleTv);
    }
    // Only a break reaches this point, and id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
