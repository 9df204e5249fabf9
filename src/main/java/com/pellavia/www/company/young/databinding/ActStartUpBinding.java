/*
 * Binds the act_start_up layout, whose root is a ConstraintLayout, to typed fields for its texts,
 * skip and countdown controls, ad container, a SimpleDraweeView image and an EmptyControlVideo
 * player. inflate builds the tree and delegates to bind. bind resolves all eleven children by ID
 * in a fixed order and throws NullPointerException naming the first one that is absent. Callers
 * pass getRoot as the screen content and drive the widgets through the public fields.
 */
package com.pellavia.www.company.young.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.weight.video.EmptyControlVideo;
import com.pellavia.www.company.young.R;

public final class ActStartUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advTv;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final FrameLayout laAdFl;

  /**
   * A Fresco SimpleDraweeView, so images are loaded through Fresco's drawee rather than set
   * directly like an ImageView.
   */
  @NonNull
  public final SimpleDraweeView screenIv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final LinearLayout skipLl;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final EmptyControlVideo videoPlayer;

  /**
   * Private, reached only from bind after all eleven lookups succeed.
   */
  private ActStartUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advTv,
      @NonNull ImageView bottomIv, @NonNull TextView bottomTv, @NonNull TextView countdownTv,
      @NonNull TextView joinTv, @NonNull FrameLayout laAdFl, @NonNull SimpleDraweeView screenIv,
      @NonNull TextView shareTv, @NonNull LinearLayout skipLl, @NonNull TextView skipTv,
      @NonNull EmptyControlVideo videoPlayer) {
    this.rootView = rootView;
    this.advTv = advTv;
    this.bottomIv = bottomIv;
    this.bottomTv = bottomTv;
    this.countdownTv = countdownTv;
    this.joinTv = joinTv;
    this.laAdFl = laAdFl;
    this.screenIv = screenIv;
    this.shareTv = shareTv;
    this.skipLl = skipLl;
    this.skipTv = skipTv;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActStartUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach false so the parent supplies layout parameters, and is
   * added by hand; a null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ActStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_start_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from adv_tv to video_player, and the first null sets id and breaks out of the
   * labelled block. A later missing view is therefore never reported while an earlier one is also
   * missing.
   */
  @NonNull
  public static ActStartUpBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      TextView advTv = rootView.findViewById(R.id.adv_tv);
      if (advTv == null) {
        id = R.id.adv_tv;
        break missingId;
      }

      ImageView bottomIv = rootView.findViewById(R.id.bottom_iv);
      if (bottomIv == null) {
        id = R.id.bottom_iv;
        break missingId;
      }

      TextView bottomTv = rootView.findViewById(R.id.bottom_tv);
      if (bottomTv == null) {
        id = R.id.bottom_tv;
        break missingId;
      }

      TextView countdownTv = rootView.findViewById(R.id.countdown_tv);
      if (countdownTv == null) {
        id = R.id.countdown_tv;
        break missingId;
      }

      TextView joinTv = rootView.findViewById(R.id.join_tv);
      if (joinTv == null) {
        id = R.id.join_tv;
        break missingId;
      }

      FrameLayout laAdFl = rootView.findViewById(R.id.la_ad_fl);
      if (laAdFl == null) {
        id = R.id.la_ad_fl;
        break missingId;
      }

      SimpleDraweeView screenIv = rootView.findViewById(R.id.screen_iv);
      if (screenIv == null) {
        id = R.id.screen_iv;
        break missingId;
      }

      TextView shareTv = rootView.findViewById(R.id.share_tv);
      if (shareTv == null) {
        id = R.id.share_tv;
        break missingId;
      }

      LinearLayout skipLl = rootView.findViewById(R.id.skip_ll);
      if (skipLl == null) {
        id = R.id.skip_ll;
        break missingId;
      }

      TextView skipTv = rootView.findViewById(R.id.skip_tv);
      if (skipTv == null) {
        id = R.id.skip_tv;
        break missingId;
      }

      // The player must be an EmptyControlVideo in the layout, since the assignment has no cast to
      // catch a different type.
      EmptyControlVideo videoPlayer = rootView.findViewById(R.id.video_player);
      if (videoPlayer == null) {
        id = R.id.video_player;
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActStartUpBinding((ConstraintLayout) rootView, advTv, bottomIv, bottomTv,
          countdownTv, joinTv, laAdFl, screenIv, shareTv, skipLl, skipTv, videoPlayer);
    }
    // The numeric id is converted to its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
