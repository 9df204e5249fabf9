// Generated-form view binding of layout include_forum_detail_like_button (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout include_forum_detail_like_button, a FrameLayout whose one required child is tvLike,
 * typed as com.pribevan.view.item.ImgTextLayout.
 */
public final class IncludeForumDetailLikeButtonBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  /**
   * Held as ImgTextLayout; bind casts the found view to that type, so a view of another type under
   * R.id.tvLike throws ClassCastException.
   */
  @NonNull
  public final com.pribevan.view.item.ImgTextLayout tvLike;
  private IncludeForumDetailLikeButtonBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.pribevan.view.item.ImgTextLayout tvLike) {
    this.rootView = rootView;
    this.tvLike = tvLike;
  }
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static IncludeForumDetailLikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static IncludeForumDetailLikeButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the FrameLayout root comes back; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.include_forum_detail_like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * With only one lookup, a failure always reports R.id.tvLike; the root must also be a
   * FrameLayout, or the cast in the constructor call throws.
   */
  @NonNull
  public static IncludeForumDetailLikeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLike;
      com.pribevan.view.item.ImgTextLayout tvLike = (com.pribevan.view.item.ImgTextLayout) rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }
      return new IncludeForumDetailLikeButtonBinding((android.widget.FrameLayout) rootView, tvLike);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
