// Generated-form view binding of layout forum_detail_video_message (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_detail_video_message. Its root is the view passed to bind, kept as a plain
 * View, so any view class can serve as the root.
 */
public final class ForumDetailVideoMessageBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout and FrameLayout roots of the other bindings, this is stored uncast.
   */
  @NonNull
  private final android.view.View rootView;

  /**
   * A nested binding built from the view under R.id.includeUser; it resolves the children of that
   * sub-tree.
   */
  @NonNull
  public final IncludeLayoutForumTitleBinding includeUser;

  @NonNull
  public final android.widget.ImageView imgRewardReporter;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final com.tormenix.xsb_richEditText.widget.MaxHeightScrollView scrollView;

  @NonNull
  public final com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayout detailTopicList;

  @NonNull
  public final com.pribevan.view.RoundTextView rtvMore;

  @NonNull
  public final com.pribevan.view.RoundTextView rtvClose;

  /**
   * This is a separate view from acTvTitle under its own id, and both must be present for bind to
   * succeed.
   */
  @NonNull
  public final com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitleHide;

  /**
   * Like acTvTitleHide, this is a separate view from tvContent, and both are required.
   */
  @NonNull
  public final android.widget.TextView tvContentHide;

  /**
   * Reached only from bind after all eleven lookups succeed, so every field is non-null.
   */
  private ForumDetailVideoMessageBinding(@NonNull android.view.View rootView, @NonNull IncludeLayoutForumTitleBinding includeUser, @NonNull android.widget.ImageView imgRewardReporter, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull com.tormenix.xsb_richEditText.widget.MaxHeightScrollView scrollView, @NonNull com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitle, @NonNull android.widget.TextView tvContent, @NonNull com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayout detailTopicList, @NonNull com.pribevan.view.RoundTextView rtvMore, @NonNull com.pribevan.view.RoundTextView rtvClose, @NonNull com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitleHide, @NonNull android.widget.TextView tvContentHide) {
    this.rootView = rootView;
    this.includeUser = includeUser;
    this.imgRewardReporter = imgRewardReporter;
    this.clContent = clContent;
    this.scrollView = scrollView;
    this.acTvTitle = acTvTitle;
    this.tvContent = tvContent;
    this.detailTopicList = detailTopicList;
    this.rtvMore = rtvMore;
    this.rtvClose = rtvClose;
    this.acTvTitleHide = acTvTitleHide;
    this.tvContentHide = tvContentHide;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDetailVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked first because the views are inflated straight into parent and parent becomes the
    // root; there is no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate adds the inflated views to parent rather
    // than returning a standalone tree.
    inflater.inflate(R.layout.forum_detail_video_message, parent);
    // Passing parent to bind means getRoot later returns the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static ForumDetailVideoMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the exception after the labeled block names the view
    // that was missing.
    int id;
    missingId: {
      // includeUser is looked up first, so its nested bind runs before any other view is checked.
      id = R.id.includeUser;
      View includeUser_ = rootView.findViewById(id);
      if (includeUser_ == null) {
        break missingId;
      }
      // The nested bind runs before imgRewardReporter is looked up, so any failure inside it
      // surfaces ahead of the remaining checks.
      IncludeLayoutForumTitleBinding includeUser = IncludeLayoutForumTitleBinding.bind(includeUser_);
      id = R.id.imgRewardReporter;
      android.widget.ImageView imgRewardReporter = (android.widget.ImageView) rootView.findViewById(id);
      if (imgRewardReporter == null) {
        break missingId;
      }
      id = R.id.clContent;
      // ConstraintLayout comes from the androidx constraintlayout library; a view of a different
      // class under this id fails the cast.
      androidx.constraintlayout.widget.ConstraintLayout clContent = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.scrollView;
      // The cast requires the view under R.id.scrollView to be a MaxHeightScrollView.
      com.tormenix.xsb_richEditText.widget.MaxHeightScrollView scrollView = (com.tormenix.xsb_richEditText.widget.MaxHeightScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.acTvTitle;
      com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitle = (com.pribevan.xsb_news_common.widget.AlignCornerTextView) rootView.findViewById(id);
      if (acTvTitle == null) {
        break missingId;
      }
      id = R.id.tvContent;
      android.widget.TextView tvContent = (android.widget.TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.detailTopicList;
      com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayout detailTopicList = (com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayout) rootView.findViewById(id);
      if (detailTopicList == null) {
        break missingId;
      }
      id = R.id.rtvMore;
      com.pribevan.view.RoundTextView rtvMore = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (rtvMore == null) {
        break missingId;
      }
      id = R.id.rtvClose;
      com.pribevan.view.RoundTextView rtvClose = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (rtvClose == null) {
        break missingId;
      }
      id = R.id.acTvTitleHide;
      com.pribevan.xsb_news_common.widget.AlignCornerTextView acTvTitleHide = (com.pribevan.xsb_news_common.widget.AlignCornerTextView) rootView.findViewById(id);
      if (acTvTitleHide == null) {
        break missingId;
      }
      // This is the last lookup; reaching the return means all eleven ids resolved.
      id = R.id.tvContentHide;
      android.widget.TextView tvContentHide = (android.widget.TextView) rootView.findViewById(id);
      if (tvContentHide == null) {
        break missingId;
      }
      // rootView is passed without a cast, so this bind never throws ClassCastException for the
      // root itself.
      return new ForumDetailVideoMessageBinding(rootView, includeUser, imgRewardReporter, clContent, scrollView, acTvTitle, tvContent, detailTopicList, rtvMore, rtvClose, acTvTitleHide, tvContentHide);
    }
    // Example: if rtvClose is missing, id holds R.id.rtvClose, the eight views found before it are
    // discarded, and the message ends in "id/rtvClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
