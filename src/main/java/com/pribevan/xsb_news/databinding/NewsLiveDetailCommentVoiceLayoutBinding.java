/*
 * Gives typed access to the five required views of layout news_live_detail_comment_voice_layout:
 * the VoiceRecordView, the title text, the start frame with its image, and the cancel image.
 * inflate builds the layout detached, attaches it only when asked and passes the root to bind.
 * bind looks the views up in a fixed order and stops at the first one absent, throwing with its
 * resource name. The root must be a LinearLayout.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pribevan.widget.VoiceRecordView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

/** view binding of layout news_live_detail_comment_voice_layout, in the form the view-binding compiler generates. */
public final class NewsLiveDetailCommentVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceRecordView vVcv;

  @NonNull
  public final TextView tvVoiceTitle;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ImageView imgCancelSend;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private NewsLiveDetailCommentVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull VoiceRecordView vVcv, @NonNull TextView tvVoiceTitle, @NonNull FrameLayout flStart, @NonNull ImageView imgStart, @NonNull ImageView imgCancelSend) {
    this.rootView = rootView;
    this.vVcv = vVcv;
    this.tvVoiceTitle = tvVoiceTitle;
    this.flStart = flStart;
    this.imgStart = imgStart;
    this.imgCancelSend = imgCancelSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLiveDetailCommentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLiveDetailCommentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_live_detail_comment_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLiveDetailCommentVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run v_vcv, tv_voice_title, fl_start, img_start, img_cancel_send in that order. id is
    // set before each one, so if fl_start is missing the block breaks with id equal to
    // R.id.fl_start, and img_start and img_cancel_send are never looked up.
    missingId: {
      id = R.id.v_vcv;
      // A view found under this id but of another type makes the cast throw ClassCastException;
      // only an absent view leads to the NullPointerException below.
      VoiceRecordView vVcv = (VoiceRecordView) rootView.findViewById(id);
      if (vVcv == null) {
        break missingId;
      }

      id = R.id.tv_voice_title;
      TextView tvVoiceTitle = (TextView) rootView.findViewById(id);
      if (tvVoiceTitle == null) {
        break missingId;
      }

      id = R.id.fl_start;
      FrameLayout flStart = (FrameLayout) rootView.findViewById(id);
      if (flStart == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = (ImageView) rootView.findViewById(id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.img_cancel_send;
      ImageView imgCancelSend = (ImageView) rootView.findViewById(id);
      if (imgCancelSend == null) {
        break missingId;
      }

      return new NewsLiveDetailCommentVoiceLayoutBinding((LinearLayout) rootView, vVcv, tvVoiceTitle, flStart, imgStart, imgCancelSend);
    }
    // getResourceName turns the stored int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
