/*
 * Binds the item_news_big_video_2 layout, whose LinearLayout root holds a video player, title and
 * time text, and comment, share, tag and video container views. Both inflate overloads end in
 * bind. bind looks the seven children up in order and returns the holder only when none is null.
 * Callers then reach each view through its public field, and getRoot gives the top view to
 * display.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.weight.text.TagTextView;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.news.R;

public final class ItemNewsBigVideo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLy;

  @NonNull
  public final SampleVideoPlayer player;

  @NonNull
  public final LinearLayout shareLy;

  @NonNull
  public final LinearLayout tagLy;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TagTextView titleTv;

  @NonNull
  public final RelativeLayout videoRl;

  /**
   * Private, so only bind can build a holder, and each argument bind passes has already been
   * checked against null.
   */
  private ItemNewsBigVideo2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout commentLy,
      @NonNull SampleVideoPlayer player, @NonNull LinearLayout shareLy, @NonNull LinearLayout tagLy,
      @NonNull TextView timeTv, @NonNull TagTextView titleTv, @NonNull RelativeLayout videoRl) {
    this.rootView = rootView;
    this.commentLy = commentLy;
    this.player = player;
    this.shareLy = shareLy;
    this.tagLy = tagLy;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.videoRl = videoRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBigVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBigVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_big_video_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBigVideo2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving the block by break skips the constructor call, so no holder with a null field can be
    // returned.
    missingId: {
      id = R.id.comment_ly;
      LinearLayout commentLy = rootView.findViewById(id);
      if (commentLy == null) {
        break missingId;
      }

      id = R.id.player;
      SampleVideoPlayer player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.share_ly;
      LinearLayout shareLy = rootView.findViewById(id);
      if (shareLy == null) {
        break missingId;
      }

      // tag_ly is the only tag view looked up here; unlike the big-image and video 1 bindings,
      // this one has no tag2_ly, tags_ly or tag_iv.
      id = R.id.tag_ly;
      LinearLayout tagLy = rootView.findViewById(id);
      if (tagLy == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TagTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_rl;
      RelativeLayout videoRl = rootView.findViewById(id);
      if (videoRl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws a
      // ClassCastException here, after every child was found.
      return new ItemNewsBigVideo2Binding((LinearLayout) rootView, commentLy, player, shareLy,
          tagLy, timeTv, titleTv, videoRl);
    }
    // Example: with share_ly absent, comment_ly and player are found, id becomes R.id.share_ly,
    // and the NullPointerException message ends with that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
