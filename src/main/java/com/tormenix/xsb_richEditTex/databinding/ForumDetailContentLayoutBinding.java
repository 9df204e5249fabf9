// Generated-form view binding of layout forum_detail_content_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the twenty views of forum_detail_content_layout. Three of them are nested bindings that
 * give typed access to included sub-layouts rather than single views.
 */
public final class ForumDetailContentLayoutBinding implements ViewBinding {
  /**
   * The root is stored as a LinearLayout because bind casts whatever view it receives to that
   * type.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final com.pribevan.xsb_news_common.widget.AlignCornerTextView tvTitle;
  @NonNull
  public final com.pribevan.view.RoundTextView tvForumVerifyStatus;
  @NonNull
  public final android.widget.TextView tvAuthorFail;
  /**
   * Built by handing the view found under R.id.includeUser to IncludeLayoutForumTitleBinding.bind,
   * which resolves that sub-tree's own children.
   */
  @NonNull
  public final IncludeLayoutForumTitleBinding includeUser;
  @NonNull
  public final android.widget.TextView rtvReporter;
  @NonNull
  public final android.widget.TextView rtvReporterTime;
  @NonNull
  public final android.widget.TextView rtvReporterSubjectName;
  @NonNull
  public final android.widget.ImageView imgRewardReporter;
  @NonNull
  public final com.pribevan.view.webview.BaseWebView webView;
  @NonNull
  public final android.widget.TextView rtvTopicText;
  @NonNull
  public final android.widget.TextView tvLocation;
  @NonNull
  public final android.widget.TextView forumTime;
  /**
   * Like includeUser, this is a nested binding created from the view under R.id.likeContainer.
   */
  @NonNull
  public final IncludeForumDetailLikeButtonBinding likeContainer;
  /**
   * A nested binding created from the view under R.id.bottomShare.
   */
  @NonNull
  public final IncludeForumDetailShareBinding bottomShare;
  /**
   * A nested binding created from the view under R.id.includeLike.
   */
  @NonNull
  public final IncludeForumLikesBinding includeLike;
  /**
   * Typed as plain View, so any view class under R.id.viewCommentLine is accepted and no cast is
   * needed.
   */
  @NonNull
  public final android.view.View viewCommentLine;
  @NonNull
  public final android.widget.LinearLayout llComment;
  @NonNull
  public final android.widget.TextView tvComment;
  @NonNull
  public final android.widget.TextView tvCommentCount;
  @NonNull
  public final com.tormenix.xsb_richEditText.widget.ForumNewHotTitleView forumNewHotTitle;
  /**
   * Private, and reached only from bind once all twenty lookups have succeeded, so every field is
   * non-null.
   */
  private ForumDetailContentLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.xsb_news_common.widget.AlignCornerTextView tvTitle, @NonNull com.pribevan.view.RoundTextView tvForumVerifyStatus, @NonNull android.widget.TextView tvAuthorFail, @NonNull IncludeLayoutForumTitleBinding includeUser, @NonNull android.widget.TextView rtvReporter, @NonNull android.widget.TextView rtvReporterTime, @NonNull android.widget.TextView rtvReporterSubjectName, @NonNull android.widget.ImageView imgRewardReporter, @NonNull com.pribevan.view.webview.BaseWebView webView, @NonNull android.widget.TextView rtvTopicText, @NonNull android.widget.TextView tvLocation, @NonNull android.widget.TextView forumTime, @NonNull IncludeForumDetailLikeButtonBinding likeContainer, @NonNull IncludeForumDetailShareBinding bottomShare, @NonNull IncludeForumLikesBinding includeLike, @NonNull android.view.View viewCommentLine, @NonNull android.widget.LinearLayout llComment, @NonNull android.widget.TextView tvComment, @NonNull android.widget.TextView tvCommentCount, @NonNull com.tormenix.xsb_richEditText.widget.ForumNewHotTitleView forumNewHotTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvForumVerifyStatus = tvForumVerifyStatus;
    this.tvAuthorFail = tvAuthorFail;
    this.includeUser = includeUser;
    this.rtvReporter = rtvReporter;
    this.rtvReporterTime = rtvReporterTime;
    this.rtvReporterSubjectName = rtvReporterSubjectName;
    this.imgRewardReporter = imgRewardReporter;
    this.webView = webView;
    this.rtvTopicText = rtvTopicText;
    this.tvLocation = tvLocation;
    this.forumTime = forumTime;
    this.likeContainer = likeContainer;
    this.bottomShare = bottomShare;
    this.includeLike = includeLike;
    this.viewCommentLine = viewCommentLine;
    this.llComment = llComment;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.forumNewHotTitle = forumNewHotTitle;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  /**
   * Detached form, equivalent to inflate(inflater, null, false). The root is neither given parent
   * layout params nor attached anywhere.
   */
  @NonNull
  public static ForumDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ForumDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root.
    // Attaching, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.forum_detail_content_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the newly inflated root, not parent, so lookups stay inside this layout and
    // getRoot returns that root.
    return bind(root);
  }
  @NonNull
  public static ForumDetailContentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; the exception after the labeled block reports
    // whichever id was last assigned.
    int id;
    // Any null lookup breaks out of this block, which skips the return and falls through to the
    // exception.
    missingId: {
      id = R.id.tvTitle;
      com.pribevan.xsb_news_common.widget.AlignCornerTextView tvTitle = (com.pribevan.xsb_news_common.widget.AlignCornerTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvForumVerifyStatus;
      com.pribevan.view.RoundTextView tvForumVerifyStatus = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (tvForumVerifyStatus == null) {
        break missingId;
      }
      id = R.id.tvAuthorFail;
      android.widget.TextView tvAuthorFail = (android.widget.TextView) rootView.findViewById(id);
      if (tvAuthorFail == null) {
        break missingId;
      }
      // Only the container view is checked here; its children are resolved by the nested bind on
      // the next line.
      id = R.id.includeUser;
      View includeUser_ = rootView.findViewById(id);
      if (includeUser_ == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so any exception it raises surfaces
      // before rtvReporter and the later views are checked.
      IncludeLayoutForumTitleBinding includeUser = IncludeLayoutForumTitleBinding.bind(includeUser_);
      id = R.id.rtvReporter;
      android.widget.TextView rtvReporter = (android.widget.TextView) rootView.findViewById(id);
      if (rtvReporter == null) {
        break missingId;
      }
      id = R.id.rtvReporterTime;
      android.widget.TextView rtvReporterTime = (android.widget.TextView) rootView.findViewById(id);
      if (rtvReporterTime == null) {
        break missingId;
      }
      id = R.id.rtvReporterSubjectName;
      android.widget.TextView rtvReporterSubjectName = (android.widget.TextView) rootView.findViewById(id);
      if (rtvReporterSubjectName == null) {
        break missingId;
      }
      id = R.id.imgRewardReporter;
      android.widget.ImageView imgRewardReporter = (android.widget.ImageView) rootView.findViewById(id);
      if (imgRewardReporter == null) {
        break missingId;
      }
      id = R.id.webView;
      com.pribevan.view.webview.BaseWebView webView = (com.pribevan.view.webview.BaseWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.rtvTopicText;
      android.widget.TextView rtvTopicText = (android.widget.TextView) rootView.findViewById(id);
      if (rtvTopicText == null) {
        break missingId;
      }
      id = R.id.tvLocation;
      android.widget.TextView tvLocation = (android.widget.TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.forumTime;
      android.widget.TextView forumTime = (android.widget.TextView) rootView.findViewById(id);
      if (forumTime == null) {
        break missingId;
      }
      id = R.id.likeContainer;
      View likeContainer_ = rootView.findViewById(id);
      if (likeContainer_ == null) {
        break missingId;
      }
      // Same pattern as includeUser: the container view is found first, then wrapped by its own
      // binding class.
      IncludeForumDetailLikeButtonBinding likeContainer = IncludeForumDetailLikeButtonBinding.bind(likeContainer_);
      id = R.id.bottomShare;
      View bottomShare_ = rootView.findViewById(id);
      if (bottomShare_ == null) {
        break missingId;
      }
      // The bottomShare container is wrapped by IncludeForumDetailShareBinding before the lookups
      // continue.
      IncludeForumDetailShareBinding bottomShare = IncludeForumDetailShareBinding.bind(bottomShare_);
      id = R.id.includeLike;
      View includeLike_ = rootView.findViewById(id);
      if (includeLike_ == null) {
        break missingId;
      }
      // The includeLike container is wrapped by IncludeForumLikesBinding before viewCommentLine is
      // looked up.
      IncludeForumLikesBinding includeLike = IncludeForumLikesBinding.bind(includeLike_);
      id = R.id.viewCommentLine;
      // No cast here, because the field is typed as View.
      android.view.View viewCommentLine = rootView.findViewById(id);
      if (viewCommentLine == null) {
        break missingId;
      }
      id = R.id.llComment;
      android.widget.LinearLayout llComment = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }
      id = R.id.tvComment;
      android.widget.TextView tvComment = (android.widget.TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }
      id = R.id.tvCommentCount;
      android.widget.TextView tvCommentCount = (android.widget.TextView) rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }
      id = R.id.forumNewHotTitle;
      // This is the last lookup, so reaching the return means all twenty ids were found.
      com.tormenix.xsb_richEditText.widget.ForumNewHotTitleView forumNewHotTitle = (com.tormenix.xsb_richEditText.widget.ForumNewHotTitleView) rootView.findViewById(id);
      if (forumNewHotTitle == null) {
        break missingId;
      }
      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ForumDetailContentLayoutBinding((android.widget.LinearLayout) rootView, tvTitle, tvForumVerifyStatus, tvAuthorFail, includeUser, rtvReporter, rtvReporterTime, rtvReporterSubjectName, imgRewardReporter, webView, rtvTopicText, tvLocation, forumTime, likeContainer, bottomShare, includeLike, viewCommentLine, llComment, tvComment, tvCommentCount, forumNewHotTitle);
    }
    // Example: if tvLocation is missing, id still holds R.id.tvLocation, the ten views found
    // before it are discarded, and the message ends in "id/tvLocation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
