/*
 * Binds the views of the act_news_details layout, whose root is a MultiStateView, into one object
 * of typed final fields, so callers reach each child without their own lookups. A caller either
 * calls inflate, which builds the view tree and passes it to bind, or calls bind directly on a
 * tree it already holds. bind finds every required child by id in a fixed order and wraps the
 * included toolbar in its own LayoutToolbarBinding. If a child is missing, it throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every field
 * set.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.news.R;

public final class ActNewsDetailsBinding implements ViewBinding {
  /**
   * The layout's root, private and exposed only through getRoot; bind sets it to the same object
   * as multiStateView.
   */
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final FrameLayout andNewsDetailsFl;

  @NonNull
  public final FrameLayout andTencentAdvFl;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final LinearLayout commentNumLy;

  @NonNull
  public final ImageView commentNumTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView diggIv;

  @NonNull
  public final LinearLayout iconsLl;

  @NonNull
  public final ImageView likeImg;

  /**
   * Not a child: bind fills this with the root view itself, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final FrameLayout show;

  /**
   * Holds a LayoutToolbarBinding that bind builds from the view found under R.id.toolbar, not that
   * view itself.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final SampleVideoPlayer videoPlayer;

  @NonNull
  public final RelativeLayout videoRl;

  @NonNull
  public final FrameLayout videoShow;

  /**
   * Private, so an instance only comes from bind, after every argument has passed its null check.
   */
  private ActNewsDetailsBinding(@NonNull MultiStateView rootView, @NonNull FrameLayout andNewsDetailsFl,
      @NonNull FrameLayout andTencentAdvFl, @NonNull RelativeLayout bottomRl,
      @NonNull ImageView collectionIv, @NonNull ImageView commentIv, @NonNull LinearLayout commentNumLy,
      @NonNull ImageView commentNumTv, @NonNull TextView commentTv, @NonNull FrameLayout container,
      @NonNull ImageView diggIv, @NonNull LinearLayout iconsLl, @NonNull ImageView likeImg,
      @NonNull MultiStateView multiStateView, @NonNull ImageView shareIv, @NonNull FrameLayout show,
      @NonNull LayoutToolbarBinding toolbar, @NonNull SampleVideoPlayer videoPlayer,
      @NonNull RelativeLayout videoRl, @NonNull FrameLayout videoShow) {
    this.rootView = rootView;
    this.andNewsDetailsFl = andNewsDetailsFl;
    this.andTencentAdvFl = andTencentAdvFl;
    this.bottomRl = bottomRl;
    this.collectionIv = collectionIv;
    this.commentIv = commentIv;
    this.commentNumLy = commentNumLy;
    this.commentNumTv = commentNumTv;
    this.commentTv = commentTv;
    this.container = container;
    this.diggIv = diggIv;
    this.iconsLl = iconsLl;
    this.likeImg = likeImg;
    this.multiStateView = multiStateView;
    this.shareIv = shareIv;
    this.show = show;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
    this.videoRl = videoRl;
    this.videoShow = videoShow;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; with a null parent the inflater has no parent to
   * build the root's layout parameters against.
   */
  @NonNull
  public static ActNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout parameters apply to the root, but always attaches false and adds
    // the view itself below, because inflating with attach true would return parent and bind would
    // then receive the wrong view.
    View root = inflater.inflate(R.layout.act_news_details, parent, false);
    // A true attachToParent needs a non-null parent; with parent null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNewsDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left by break it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error path, and lookups run in
    // this order, so with several views missing the first one listed is reported.
    missingId: {
      id = R.id.and_news_details_fl;
      FrameLayout andNewsDetailsFl = rootView.findViewById(id);
      if (andNewsDetailsFl == null) {
        break missingId;
      }

      id = R.id.and_tencent_adv_fl;
      FrameLayout andTencentAdvFl = rootView.findViewById(id);
      if (andTencentAdvFl == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.collection_iv;
      ImageView collectionIv = rootView.findViewById(id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = rootView.findViewById(id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.comment_num_ly;
      LinearLayout commentNumLy = rootView.findViewById(id);
      if (commentNumLy == null) {
        break missingId;
      }

      id = R.id.comment_num_tv;
      ImageView commentNumTv = rootView.findViewById(id);
      if (commentNumTv == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.digg_iv;
      ImageView diggIv = rootView.findViewById(id);
      if (diggIv == null) {
        break missingId;
      }

      id = R.id.icons_ll;
      LinearLayout iconsLl = rootView.findViewById(id);
      if (iconsLl == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = rootView.findViewById(id);
      if (likeImg == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type raises
      // ClassCastException here, but only after every earlier lookup has succeeded.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.show;
      FrameLayout show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and handed to LayoutToolbarBinding.bind, which builds the nested
      // binding from it.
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

      id = R.id.video_rl;
      RelativeLayout videoRl = rootView.findViewById(id);
      if (videoRl == null) {
        break missingId;
      }

      id = R.id.video_show;
      FrameLayout videoShow = rootView.findViewById(id);
      if (videoShow == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups by id succeeded; rootView is passed twice, once as
      // the root and once as multiStateView.
      return new ActNewsDetailsBinding((MultiStateView) rootView, andNewsDetailsFl,
          andTencentAdvFl, bottomRl, collectionIv, commentIv, commentNumLy, commentNumTv, commentTv,
          container, diggIv, iconsLl, likeImg, multiStateView, shareIv, show, binding_toolbar,
          videoPlayer, videoRl, videoShow);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
