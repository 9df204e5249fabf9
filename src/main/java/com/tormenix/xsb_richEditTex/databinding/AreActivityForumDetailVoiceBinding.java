// Generated-form view binding of layout are_activity_forum_detail_voice (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the twelve views of are_activity_forum_detail_voice under a FrameLayout root, each found
 * by id once in bind and then kept in a final field.
 */
public final class AreActivityForumDetailVoiceBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView imgBgBlur;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.ImageView imgShare;

  @NonNull
  public final android.widget.ImageView imgPic;

  @NonNull
  public final android.widget.TextView rtvTitle;

  @NonNull
  public final android.widget.TextView rtvPublishTime;

  @NonNull
  public final com.pribevan.video.VideoTimeBar vrBottomTimeBar;

  @NonNull
  public final android.widget.TextView rtvPlayTime;

  @NonNull
  public final android.widget.TextView rtvTotalTime;

  @NonNull
  public final android.widget.ImageView imgPlayBtn;

  @NonNull
  public final android.widget.ProgressBar pbProgress;

  @NonNull
  public final android.widget.TextView rtvReadNews;

  /**
   * Parameters follow the lookup order in bind, which passes them by position. Adding a view means
   * adding a field, a parameter, a lookup block and a constructor argument, all in the same order.
   */
  private AreActivityForumDetailVoiceBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView imgBgBlur, @NonNull android.widget.ImageView imgBack, @NonNull android.widget.ImageView imgShare, @NonNull android.widget.ImageView imgPic, @NonNull android.widget.TextView rtvTitle, @NonNull android.widget.TextView rtvPublishTime, @NonNull com.pribevan.video.VideoTimeBar vrBottomTimeBar, @NonNull android.widget.TextView rtvPlayTime, @NonNull android.widget.TextView rtvTotalTime, @NonNull android.widget.ImageView imgPlayBtn, @NonNull android.widget.ProgressBar pbProgress, @NonNull android.widget.TextView rtvReadNews) {
    this.rootView = rootView;
    this.imgBgBlur = imgBgBlur;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.imgPic = imgPic;
    this.rtvTitle = rtvTitle;
    this.rtvPublishTime = rtvPublishTime;
    this.vrBottomTimeBar = vrBottomTimeBar;
    this.rtvPlayTime = rtvPlayTime;
    this.rtvTotalTime = rtvTotalTime;
    this.imgPlayBtn = imgPlayBtn;
    this.pbProgress = pbProgress;
    this.rtvReadNews = rtvReadNews;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the FrameLayout root given to bind, which is also the view inflate adds to a parent.
    return rootView;
  }

  @NonNull
  public static AreActivityForumDetailVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityForumDetailVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. addView afterwards attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.are_activity_forum_detail_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityForumDetailVoiceBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so when a lookup fails, the break leaves that id in
    // place for the message.
    int id;
    missingId: {
      // Resource ids here are snake style, such as img_bgBlur, while the fields are camelCase.
      // Renaming an id in the layout must be matched here.
      id = R.id.img_bgBlur;
      android.widget.ImageView imgBgBlur = (android.widget.ImageView) rootView.findViewById(id);
      if (imgBgBlur == null) {
        break missingId;
      }
      id = R.id.img_back;
      android.widget.ImageView imgBack = (android.widget.ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.img_share;
      android.widget.ImageView imgShare = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }
      id = R.id.img_pic;
      android.widget.ImageView imgPic = (android.widget.ImageView) rootView.findViewById(id);
      if (imgPic == null) {
        break missingId;
      }
      id = R.id.rtv_title;
      android.widget.TextView rtvTitle = (android.widget.TextView) rootView.findViewById(id);
      if (rtvTitle == null) {
        break missingId;
      }
      id = R.id.rtv_publishTime;
      android.widget.TextView rtvPublishTime = (android.widget.TextView) rootView.findViewById(id);
      if (rtvPublishTime == null) {
        break missingId;
      }
      id = R.id.vr_bottomTimeBar;
      // Each cast is unchecked against the layout: a view of another class under this id throws
      // ClassCastException here, not the NullPointerException below.
      com.pribevan.video.VideoTimeBar vrBottomTimeBar = (com.pribevan.video.VideoTimeBar) rootView.findViewById(id);
      if (vrBottomTimeBar == null) {
        break missingId;
      }
      id = R.id.rtv_playTime;
      android.widget.TextView rtvPlayTime = (android.widget.TextView) rootView.findViewById(id);
      if (rtvPlayTime == null) {
        break missingId;
      }
      id = R.id.rtv_totalTime;
      android.widget.TextView rtvTotalTime = (android.widget.TextView) rootView.findViewById(id);
      if (rtvTotalTime == null) {
        break missingId;
      }
      id = R.id.img_playBtn;
      android.widget.ImageView imgPlayBtn = (android.widget.ImageView) rootView.findViewById(id);
      if (imgPlayBtn == null) {
        break missingId;
      }
      id = R.id.pb_progress;
      android.widget.ProgressBar pbProgress = (android.widget.ProgressBar) rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }
      id = R.id.rtv_readNews;
      android.widget.TextView rtvReadNews = (android.widget.TextView) rootView.findViewById(id);
      if (rtvReadNews == null) {
        break missingId;
      }
      // Reached only when all twelve lookups succeeded. The root must be a FrameLayout, or this
      // cast throws ClassCastException.
      return new AreActivityForumDetailVoiceBinding((android.widget.FrameLayout) rootView, imgBgBlur, imgBack, imgShare, imgPic, rtvTitle, rtvPublishTime, vrBottomTimeBar, rtvPlayTime, rtvTotalTime, imgPlayBtn, pbProgress, rtvReadNews);
    }
    // getResourceName gives the id in package:type/entry form. Only the first absent view in
    // lookup order is reported: if rtv_title and img_playBtn are both absent, only rtv_title
    // appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
