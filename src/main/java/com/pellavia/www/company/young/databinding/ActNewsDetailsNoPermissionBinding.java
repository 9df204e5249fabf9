/*
 * Binds the act_news_details_no_permission layout, whose root is a MultiStateView, to typed fields
 * for its bottom bar icons, comment counters, content containers, toolbar and video player.
 * inflate creates the tree and hands it to bind, which resolves fifteen children by ID in a fixed
 * order and throws on the first one missing. The toolbar is exposed as its own nested
 * LayoutToolbarBinding rather than a plain view, and the multiStateView field is the root itself,
 * so getRoot and multiStateView return the same object.
 */
package com.pellavia.www.company.young.databinding;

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
import com.pellavia.www.company.young.R;

public final class ActNewsDetailsNoPermissionBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final LinearLayout commentNumLy;

  @NonNull
  public final TextView commentNumTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView diggIv;

  @NonNull
  public final LinearLayout iconsLl;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final FrameLayout show;

  /**
   * Wraps the included toolbar layout, so its own children are reached through this nested
   * binding.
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
   * Private; only bind calls it, once every looked-up view has been found.
   */
  private ActNewsDetailsNoPermissionBinding(@NonNull MultiStateView rootView,
      @NonNull RelativeLayout bottomRl, @NonNull ImageView collectionIv,
      @NonNull ImageView commentIv, @NonNull LinearLayout commentNumLy,
      @NonNull TextView commentNumTv, @NonNull TextView commentTv, @NonNull FrameLayout container,
      @NonNull ImageView diggIv, @NonNull LinearLayout iconsLl,
      @NonNull MultiStateView multiStateView, @NonNull ImageView shareIv,
      @NonNull FrameLayout show, @NonNull LayoutToolbarBinding toolbar,
      @NonNull SampleVideoPlayer videoPlayer, @NonNull RelativeLayout videoRl,
      @NonNull FrameLayout videoShow) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.collectionIv = collectionIv;
    this.commentIv = commentIv;
    this.commentNumLy = commentNumLy;
    this.commentNumTv = commentNumTv;
    this.commentTv = commentTv;
    this.container = container;
    this.diggIv = diggIv;
    this.iconsLl = iconsLl;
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

  @NonNull
  public static ActNewsDetailsNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent still provides layout parameters, then adds the root only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActNewsDetailsNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_news_details_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order decides which ID is reported: if both comment_iv and share_iv are missing, the
   * exception names comment_iv, because the search stops at the first null.
   */
  @NonNull
  public static ActNewsDetailsNoPermissionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      RelativeLayout bottomRl = rootView.findViewById(R.id.bottom_rl);
      if (bottomRl == null) {
        id = R.id.bottom_rl;
        break missingId;
      }

      ImageView collectionIv = rootView.findViewById(R.id.collection_iv);
      if (collectionIv == null) {
        id = R.id.collection_iv;
        break missingId;
      }

      ImageView commentIv = rootView.findViewById(R.id.comment_iv);
      if (commentIv == null) {
        id = R.id.comment_iv;
        break missingId;
      }

      LinearLayout commentNumLy = rootView.findViewById(R.id.comment_num_ly);
      if (commentNumLy == null) {
        id = R.id.comment_num_ly;
        break missingId;
      }

      TextView commentNumTv = rootView.findViewById(R.id.comment_num_tv);
      if (commentNumTv == null) {
        id = R.id.comment_num_tv;
        break missingId;
      }

      TextView commentTv = rootView.findViewById(R.id.comment_tv);
      if (commentTv == null) {
        id = R.id.comment_tv;
        break missingId;
      }

      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      ImageView diggIv = rootView.findViewById(R.id.digg_iv);
      if (diggIv == null) {
        id = R.id.digg_iv;
        break missingId;
      }

      LinearLayout iconsLl = rootView.findViewById(R.id.icons_ll);
      if (iconsLl == null) {
        id = R.id.icons_ll;
        break missingId;
      }

      // No lookup and no null check here: the root view is reused, and it must be a MultiStateView
      // or this cast throws ClassCastException.
      MultiStateView multiStateView = (MultiStateView) rootView;

      ImageView shareIv = rootView.findViewById(R.id.share_iv);
      if (shareIv == null) {
        id = R.id.share_iv;
        break missingId;
      }

      FrameLayout show = rootView.findViewById(R.id.show);
      if (show == null) {
        id = R.id.show;
        break missingId;
      }

      // The toolbar is first found as a plain View so its absence can be reported with this
      // binding's message before its children are bound.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // LayoutToolbarBinding.bind resolves the toolbar's own children.
      LayoutToolbarBinding binding__toolbar = LayoutToolbarBinding.bind(toolbar);

      SampleVideoPlayer videoPlayer = rootView.findViewById(R.id.video_player);
      if (videoPlayer == null) {
        id = R.id.video_player;
        break missingId;
      }

      RelativeLayout videoRl = rootView.findViewById(R.id.video_rl);
      if (videoRl == null) {
        id = R.id.video_rl;
        break missingId;
      }

      FrameLayout videoShow = rootView.findViewById(R.id.video_show);
      if (videoShow == null) {
        id = R.id.video_show;
        break missingId;
      }

      // rootView is cast a second time for the root field, giving the same instance already stored
      // in multiStateView.
      return new ActNewsDetailsNoPermissionBinding((MultiStateView) rootView, bottomRl, collectionIv,
          commentIv, commentNumLy, commentNumTv, commentTv, container, diggIv, iconsLl,
          multiStateView, shareIv, show, binding__toolbar, videoPlayer, videoRl, videoShow);
    }
    // Reached only through a break, with id set to the first missing view; the resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
