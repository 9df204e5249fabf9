// Generated-form view binding of layout include_forum_likes (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout include_forum_likes: a LinearLayout holding likeLayout, the ImageViews imgLike,
 * ivLike and ivMore, the TextView tvLikeCount and the RecyclerView rvLikes, all required and
 * final.
 */
public final class IncludeForumLikesBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * A LinearLayout found inside the root, separate from rootView itself.
   */
  @NonNull
  public final android.widget.LinearLayout likeLayout;
  /**
   * imgLike and ivLike are two distinct ImageViews with their own ids, R.id.imgLike and
   * R.id.ivLike, and each is bound separately.
   */
  @NonNull
  public final android.widget.ImageView imgLike;
  @NonNull
  public final android.widget.ImageView ivLike;
  @NonNull
  public final android.widget.TextView tvLikeCount;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLikes;
  @NonNull
  public final android.widget.ImageView ivMore;
  private IncludeForumLikesBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout likeLayout, @NonNull android.widget.ImageView imgLike, @NonNull android.widget.ImageView ivLike, @NonNull android.widget.TextView tvLikeCount, @NonNull androidx.recyclerview.widget.RecyclerView rvLikes, @NonNull android.widget.ImageView ivMore) {
    this.rootView = rootView;
    this.likeLayout = likeLayout;
    this.imgLike = imgLike;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
    this.rvLikes = rvLikes;
    this.ivMore = ivMore;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  /**
   * Passes a null parent, so the root's layout_ attributes are not applied until a caller attaches
   * it with its own LayoutParams.
   */
  @NonNull
  public static IncludeForumLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static IncludeForumLikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is this layout's LinearLayout; attaching,
    // when requested, is done by addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.include_forum_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * Runs six lookups in field order. If, say, likeLayout, imgLike and ivLike are found but
   * tvLikeCount is not, id is R.id.tvLikeCount when the block exits, and rvLikes and ivMore are
   * skipped.
   */
  @NonNull
  public static IncludeForumLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.likeLayout;
      android.widget.LinearLayout likeLayout = (android.widget.LinearLayout) rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }
      id = R.id.imgLike;
      android.widget.ImageView imgLike = (android.widget.ImageView) rootView.findViewById(id);
      if (imgLike == null) {
        break missingId;
      }
      id = R.id.ivLike;
      android.widget.ImageView ivLike = (android.widget.ImageView) rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }
      id = R.id.tvLikeCount;
      android.widget.TextView tvLikeCount = (android.widget.TextView) rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }
      id = R.id.rvLikes;
      androidx.recyclerview.widget.RecyclerView rvLikes = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvLikes == null) {
        break missingId;
      }
      id = R.id.ivMore;
      android.widget.ImageView ivMore = (android.widget.ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }
      // Reached only when all six views were found; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new IncludeForumLikesBinding((android.widget.LinearLayout) rootView, likeLayout, imgLike, ivLike, tvLikeCount, rvLikes, ivMore);
    }
    // getResourceName converts the int id to its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
