// Generated-form view binding of layout forum_comment_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout forum_comment_layout, a LinearLayout root holding nineteen required views:
 * images, texts, two RecyclerViews, a like item, a reply button, a divider, and two included
 * sub-layouts exposed as their own bindings; bind resolves them all in a single pass and throws if
 * any one is absent.
 */
public final class ForumCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivHeader;
  /**
   * The view with id flAuthor is exposed through its own binding, so its inner views are reached
   * as flAuthor's fields rather than directly here.
   */
  @NonNull
  public final ForumIncludeUserWithMedalsBinding flAuthor;
  /**
   * The view with id llVAuthenticationImg is likewise wrapped in ForumIncludeAuthIconsBinding
   * instead of being held as a raw view.
   */
  @NonNull
  public final ForumIncludeAuthIconsBinding llVAuthenticationImg;
  @NonNull
  public final android.widget.ImageView imgRewardCommentReporter;
  @NonNull
  public final com.pribevan.view.item.ImgTextLayout itlZan;
  @NonNull
  public final android.widget.ImageView ivForumComment;
  @NonNull
  public final android.widget.LinearLayout llQuality;
  @NonNull
  public final android.widget.ImageView imgQuality;
  @NonNull
  public final android.widget.TextView tvIntegralName;
  @NonNull
  public final android.widget.TextView tvIntegral;
  @NonNull
  public final android.widget.TextView tvExperienceName;
  @NonNull
  public final android.widget.TextView tvExperience;
  @NonNull
  public final android.widget.TextView tvContent;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImgs;
  @NonNull
  public final android.widget.TextView tvFrom;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReply;
  @NonNull
  public final com.pribevan.view.RoundTextView rtvMoreReply;
  /**
   * Typed as plain View, so any view class with id viewLine satisfies bind.
   */
  @NonNull
  public final android.view.View viewLine;
  /**
   * Stores views and nested bindings that bind has already resolved; the constructor does no
   * checking of its own.
   */
  private ForumCommentLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivHeader, @NonNull ForumIncludeUserWithMedalsBinding flAuthor, @NonNull ForumIncludeAuthIconsBinding llVAuthenticationImg, @NonNull android.widget.ImageView imgRewardCommentReporter, @NonNull com.pribevan.view.item.ImgTextLayout itlZan, @NonNull android.widget.ImageView ivForumComment, @NonNull android.widget.LinearLayout llQuality, @NonNull android.widget.ImageView imgQuality, @NonNull android.widget.TextView tvIntegralName, @NonNull android.widget.TextView tvIntegral, @NonNull android.widget.TextView tvExperienceName, @NonNull android.widget.TextView tvExperience, @NonNull android.widget.TextView tvContent, @NonNull androidx.recyclerview.widget.RecyclerView rvImgs, @NonNull android.widget.TextView tvFrom, @NonNull androidx.recyclerview.widget.RecyclerView rvReply, @NonNull com.pribevan.view.RoundTextView rtvMoreReply, @NonNull android.view.View viewLine) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.flAuthor = flAuthor;
    this.llVAuthenticationImg = llVAuthenticationImg;
    this.imgRewardCommentReporter = imgRewardCommentReporter;
    this.itlZan = itlZan;
    this.ivForumComment = ivForumComment;
    this.llQuality = llQuality;
    this.imgQuality = imgQuality;
    this.tvIntegralName = tvIntegralName;
    this.tvIntegral = tvIntegral;
    this.tvExperienceName = tvExperienceName;
    this.tvExperience = tvExperience;
    this.tvContent = tvContent;
    this.rvImgs = rvImgs;
    this.tvFrom = tvFrom;
    this.rvReply = rvReply;
    this.rtvMoreReply = rtvMoreReply;
    this.viewLine = viewLine;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ForumCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ForumCommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which is what bind and its
    // LinearLayout cast need; attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.forum_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ForumCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from ivHeader to viewLine, setting id before each; a break
    // leaves id naming the first view that returned null, and nothing after it is searched.
    missingId: {
      id = R.id.ivHeader;
      android.widget.ImageView ivHeader = (android.widget.ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.flAuthor;
      // The included root is fetched as a plain View so it can be handed to the nested binding's
      // bind below.
      View flAuthor_ = rootView.findViewById(id);
      if (flAuthor_ == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a real view;
      // any exception it throws leaves this method at once, before the later lookups run.
      ForumIncludeUserWithMedalsBinding flAuthor = ForumIncludeUserWithMedalsBinding.bind(flAuthor_);
      id = R.id.llVAuthenticationImg;
      // The same two-step pattern as flAuthor: find the included root, check it for null, then
      // wrap it in its own binding.
      View llVAuthenticationImg_ = rootView.findViewById(id);
      if (llVAuthenticationImg_ == null) {
        break missingId;
      }
      // Wraps the found view; a failure inside this call reaches the caller directly instead of
      // passing through this method's missing-view path.
      ForumIncludeAuthIconsBinding llVAuthenticationImg = ForumIncludeAuthIconsBinding.bind(llVAuthenticationImg_);
      id = R.id.imgRewardCommentReporter;
      android.widget.ImageView imgRewardCommentReporter = (android.widget.ImageView) rootView.findViewById(id);
      if (imgRewardCommentReporter == null) {
        break missingId;
      }
      id = R.id.itlZan;
      com.pribevan.view.item.ImgTextLayout itlZan = (com.pribevan.view.item.ImgTextLayout) rootView.findViewById(id);
      if (itlZan == null) {
        break missingId;
      }
      // The id resource is iv_forum_comment while the field is ivForumComment, so an error from
      // this step names iv_forum_comment.
      id = R.id.iv_forum_comment;
      android.widget.ImageView ivForumComment = (android.widget.ImageView) rootView.findViewById(id);
      if (ivForumComment == null) {
        break missingId;
      }
      id = R.id.llQuality;
      android.widget.LinearLayout llQuality = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llQuality == null) {
        break missingId;
      }
      id = R.id.imgQuality;
      android.widget.ImageView imgQuality = (android.widget.ImageView) rootView.findViewById(id);
      if (imgQuality == null) {
        break missingId;
      }
      id = R.id.tvIntegralName;
      android.widget.TextView tvIntegralName = (android.widget.TextView) rootView.findViewById(id);
      if (tvIntegralName == null) {
        break missingId;
      }
      id = R.id.tvIntegral;
      android.widget.TextView tvIntegral = (android.widget.TextView) rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }
      id = R.id.tvExperienceName;
      android.widget.TextView tvExperienceName = (android.widget.TextView) rootView.findViewById(id);
      if (tvExperienceName == null) {
        break missingId;
      }
      id = R.id.tvExperience;
      android.widget.TextView tvExperience = (android.widget.TextView) rootView.findViewById(id);
      if (tvExperience == null) {
        break missingId;
      }
      id = R.id.tvContent;
      android.widget.TextView tvContent = (android.widget.TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.rvImgs;
      androidx.recyclerview.widget.RecyclerView rvImgs = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvImgs == null) {
        break missingId;
      }
      id = R.id.tvFrom;
      android.widget.TextView tvFrom = (android.widget.TextView) rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }
      id = R.id.rvReply;
      androidx.recyclerview.widget.RecyclerView rvReply = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvReply == null) {
        break missingId;
      }
      id = R.id.rtvMoreReply;
      com.pribevan.view.RoundTextView rtvMoreReply = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (rtvMoreReply == null) {
        break missingId;
      }
      id = R.id.viewLine;
      // Searched as a plain View with no cast, so only a missing viewLine can fail this step.
      android.view.View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }
      // Reached only if every view and both nested bindings were resolved; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new ForumCommentLayoutBinding((android.widget.LinearLayout) rootView, ivHeader, flAuthor, llVAuthenticationImg, imgRewardCommentReporter, itlZan, ivForumComment, llQuality, imgQuality, tvIntegralName, tvIntegral, tvExperienceName, tvExperience, tvContent, rvImgs, tvFrom, rvReply, rtvMoreReply, viewLine);
    }
    // Only a null result from one of this method's own lookups gets here, so id is that view's id
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
