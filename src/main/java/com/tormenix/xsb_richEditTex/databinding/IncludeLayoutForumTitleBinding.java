// Generated-form view binding of layout include_layout_forum_title (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Typed handle on the views of include_layout_forum_title; instances come only from bind, so every
 * public field is non-null once an instance exists.
 */
public final class IncludeLayoutForumTitleBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  @NonNull
  public final android.widget.FrameLayout flHeader;
  @NonNull
  public final android.widget.ImageView ivHeader;
  /**
   * Not a view but the binding of the layout included under the id flAuthor, built by
   * ForumIncludeUserWithMedalsBinding.bind from that included root.
   */
  @NonNull
  public final ForumIncludeUserWithMedalsBinding flAuthor;
  /**
   * Binding of the layout included under llVAuthenticationImg, built the same way as flAuthor.
   */
  @NonNull
  public final ForumIncludeAuthIconsBinding llVAuthenticationImg;
  @NonNull
  public final android.widget.TextView tvUserIntro;
  @NonNull
  public final android.widget.TextView tvState;
  @NonNull
  public final com.pribevan.view.RoundTextView tvAddNotice;
  @NonNull
  public final android.widget.ImageView formUserImgBg;
  /**
   * Held as a plain View, so bind makes no cast for it.
   */
  @NonNull
  public final android.view.View defalutLayout;
  /**
   * Private, so that callers go through inflate or bind, which first check that every view is
   * present.
   */
  private IncludeLayoutForumTitleBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout flHeader, @NonNull android.widget.ImageView ivHeader, @NonNull ForumIncludeUserWithMedalsBinding flAuthor, @NonNull ForumIncludeAuthIconsBinding llVAuthenticationImg, @NonNull android.widget.TextView tvUserIntro, @NonNull android.widget.TextView tvState, @NonNull com.pribevan.view.RoundTextView tvAddNotice, @NonNull android.widget.ImageView formUserImgBg, @NonNull android.view.View defalutLayout) {
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.ivHeader = ivHeader;
    this.flAuthor = flAuthor;
    this.llVAuthenticationImg = llVAuthenticationImg;
    this.tvUserIntro = tvUserIntro;
    this.tvState = tvState;
    this.tvAddNotice = tvAddNotice;
    this.formUserImgBg = formUserImgBg;
    this.defalutLayout = defalutLayout;
  }
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static IncludeLayoutForumTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's XML layout params have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }
  /**
   * Inflates detached and then adds the root by hand, so bind always receives the inflated root
   * rather than the parent; parent must be non-null when attachToParent is true, since addView is
   * called on it.
   */
  @NonNull
  public static IncludeLayoutForumTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_layout_forum_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * Looks up each required view in order inside the labelled block; the first null lookup breaks
   * out with id still holding that view's id, and nothing after it is looked up.
   */
  @NonNull
  public static IncludeLayoutForumTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flHeader;
      android.widget.FrameLayout flHeader = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flHeader == null) {
        break missingId;
      }
      id = R.id.ivHeader;
      android.widget.ImageView ivHeader = (android.widget.ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.flAuthor;
      // The included layout's root is found by its include id and only then handed to its own
      // binding, whose bind checks its inner views in turn and can throw the same way.
      View flAuthor_ = rootView.findViewById(id);
      if (flAuthor_ == null) {
        break missingId;
      }
      ForumIncludeUserWithMedalsBinding flAuthor = ForumIncludeUserWithMedalsBinding.bind(flAuthor_);
      id = R.id.llVAuthenticationImg;
      View llVAuthenticationImg_ = rootView.findViewById(id);
      if (llVAuthenticationImg_ == null) {
        break missingId;
      }
      ForumIncludeAuthIconsBinding llVAuthenticationImg = ForumIncludeAuthIconsBinding.bind(llVAuthenticationImg_);
      id = R.id.tvUserIntro;
      android.widget.TextView tvUserIntro = (android.widget.TextView) rootView.findViewById(id);
      if (tvUserIntro == null) {
        break missingId;
      }
      id = R.id.tvState;
      android.widget.TextView tvState = (android.widget.TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }
      id = R.id.tvAddNotice;
      com.pribevan.view.RoundTextView tvAddNotice = (com.pribevan.view.RoundTextView) rootView.findViewById(id);
      if (tvAddNotice == null) {
        break missingId;
      }
      id = R.id.formUserImgBg;
      android.widget.ImageView formUserImgBg = (android.widget.ImageView) rootView.findViewById(id);
      if (formUserImgBg == null) {
        break missingId;
      }
      id = R.id.defalutLayout;
      android.view.View defalutLayout = rootView.findViewById(id);
      if (defalutLayout == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so bind must be given this layout's root, not a
      // child or the parent it was added to.
      return new IncludeLayoutForumTitleBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, flHeader, ivHeader, flAuthor, llVAuthenticationImg, tvUserIntro, tvState, tvAddNotice, formUserImgBg, defalutLayout);
    }
    // Turns the id into its full resource name for the message; for example, a missing tvState
    // gives "Missing required view with ID: <package>:id/tvState".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
