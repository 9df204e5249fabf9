/*
 * Binds the item_news_big_video_3 layout, which adds comment and digg count text, a digg image,
 * and praise and ly containers to the views bound for item_news_big_video_2. bind finds eleven
 * children by id in a fixed order, uses the root itself as the ly field, and then builds the
 * holder through the private constructor. Any missing child ends in a NullPointerException naming
 * it.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.weight.text.TagTextView;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.news.R;

public final class ItemNewsBigVideo3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLy;

  @NonNull
  public final TextView commentNumTv;

  @NonNull
  public final ImageView diggIv;

  @NonNull
  public final TextView diggNumTv;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final SampleVideoPlayer player;

  @NonNull
  public final LinearLayout praiseLy;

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

  private ItemNewsBigVideo3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLy, @NonNull TextView commentNumTv, @NonNull ImageView diggIv,
      @NonNull TextView diggNumTv, @NonNull LinearLayout ly, @NonNull SampleVideoPlayer player,
      @NonNull LinearLayout praiseLy, @NonNull LinearLayout shareLy, @NonNull LinearLayout tagLy,
      @NonNull TextView timeTv, @NonNull TagTextView titleTv, @NonNull RelativeLayout videoRl) {
    this.rootView = rootView;
    this.commentLy = commentLy;
    this.commentNumTv = commentNumTv;
    this.diggIv = diggIv;
    this.diggNumTv = diggNumTv;
    this.ly = ly;
    this.player = player;
    this.praiseLy = praiseLy;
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
  public static ItemNewsBigVideo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBigVideo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that attaching is decided only by attachToParent; parent,
    // if given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_news_big_video_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBigVideo3Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The eleven lookups stop at the first null, and the id assigned last is the one named in the
    // exception.
    missingId: {
      id = R.id.comment_ly;
      LinearLayout commentLy = rootView.findViewById(id);
      if (commentLy == null) {
        break missingId;
      }

      id = R.id.comment_num_tv;
      TextView commentNumTv = rootView.findViewById(id);
      if (commentNumTv == null) {
        break missingId;
      }

      id = R.id.digg_iv;
      ImageView diggIv = rootView.findViewById(id);
      if (diggIv == null) {
        break missingId;
      }

      id = R.id.digg_num_tv;
      TextView diggNumTv = rootView.findViewById(id);
      if (diggNumTv == null) {
        break missingId;
      }

      // ly needs no lookup or null check because it is the root itself; if the root is not a
      // LinearLayout, this cast throws a ClassCastException before any later lookup runs.
      LinearLayout ly = (LinearLayout) rootView;

      // id is reassigned before the next check, so the digg_num_tv id left over from above is
      // never reported for this step.
      id = R.id.player;
      SampleVideoPlayer player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.praise_ly;
      LinearLayout praiseLy = rootView.findViewById(id);
      if (praiseLy == null) {
        break missingId;
      }

      id = R.id.share_ly;
      LinearLayout shareLy = rootView.findViewById(id);
      if (shareLy == null) {
        break missingId;
      }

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

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // such as the TextViews and LinearLayouts, so swapping two of them would still compile.
      return new ItemNewsBigVideo3Binding((LinearLayout) rootView, commentLy, commentNumTv, diggIv,
          diggNumTv, ly, player, praiseLy, shareLy, tagLy, timeTv, titleTv, videoRl);
    }
    // Example: if only video_rl is missing, ten lookups succeed, id ends as R.id.video_rl, and the
    // message names that id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
