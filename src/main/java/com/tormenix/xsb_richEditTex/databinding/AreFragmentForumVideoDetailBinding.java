// Generated-form view binding of layout are_fragment_forum_video_detail (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_fragment_forum_video_detail: a LinearLayout root with a VideoPlayerView, a
 * ForumVideoDetailMessageView, two TextViews and two FrameLayouts, each found once in bind.
 */
public final class AreFragmentForumVideoDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Found by R.id.videoPlayView. The cast in bind requires a VideoPlayerView there.
   */
  @NonNull
  public final com.pribevan.video.VideoPlayerView videoPlayView;

  @NonNull
  public final com.tormenix.xsb_richEditText.widget.ForumVideoDetailMessageView messageView;

  @NonNull
  public final android.widget.TextView tvZanTitle;

  @NonNull
  public final android.widget.TextView tvCommentTitle;

  /**
   * flZan and flComment are typed as FrameLayout, so bind's casts throw ClassCastException if the
   * layout puts another view type at those IDs.
   */
  @NonNull
  public final android.widget.FrameLayout flZan;

  @NonNull
  public final android.widget.FrameLayout flComment;

  /**
   * The constructor is private, and bind supplies the arguments in the same order as its lookups.
   */
  private AreFragmentForumVideoDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.video.VideoPlayerView videoPlayView, @NonNull com.tormenix.xsb_richEditText.widget.ForumVideoDetailMessageView messageView, @NonNull android.widget.TextView tvZanTitle, @NonNull android.widget.TextView tvCommentTitle, @NonNull android.widget.FrameLayout flZan, @NonNull android.widget.FrameLayout flComment) {
    this.rootView = rootView;
    this.videoPlayView = videoPlayView;
    this.messageView = messageView;
    this.tvZanTitle = tvZanTitle;
    this.tvCommentTitle = tvCommentTitle;
    this.flZan = flZan;
    this.flComment = flComment;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFragmentForumVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFragmentForumVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment, if requested, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.are_fragment_forum_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFragmentForumVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order videoPlayView, messageView, tvZanTitle, tvCommentTitle, flZan,
    // flComment, and each sets id before searching. For example, if only flZan is missing, four
    // views are found, id becomes R.id.flZan, the break skips flComment, and the message names
    // flZan.
    missingId: {
      id = R.id.videoPlayView;
      com.pribevan.video.VideoPlayerView videoPlayView = (com.pribevan.video.VideoPlayerView) rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }
      id = R.id.messageView;
      com.tormenix.xsb_richEditText.widget.ForumVideoDetailMessageView messageView = (com.tormenix.xsb_richEditText.widget.ForumVideoDetailMessageView) rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }
      id = R.id.tvZanTitle;
      android.widget.TextView tvZanTitle = (android.widget.TextView) rootView.findViewById(id);
      if (tvZanTitle == null) {
        break missingId;
      }
      id = R.id.tvCommentTitle;
      android.widget.TextView tvCommentTitle = (android.widget.TextView) rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }
      id = R.id.flZan;
      android.widget.FrameLayout flZan = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flZan == null) {
        break missingId;
      }
      id = R.id.flComment;
      android.widget.FrameLayout flComment = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flComment == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new AreFragmentForumVideoDetailBinding((android.widget.LinearLayout) rootView, videoPlayView, messageView, tvZanTitle, tvCommentTitle, flZan, flComment);
    }
    // Converts the failing ID to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
