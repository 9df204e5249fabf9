// Generated-form view binding of layout activity_forum_detail (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the views of activity_forum_detail: a LinearLayout root with flContent and tvComment, each
 * found once in bind.
 */
public final class ActivityForumDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.FrameLayout flContent;
  @NonNull
  public final android.widget.TextView tvComment;
  private ActivityForumDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout flContent, @NonNull android.widget.TextView tvComment) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.tvComment = tvComment;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; adding it
    // afterwards still places it in parent. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forum_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityForumDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path. id keeps the last id tried,
    // so if tvComment is absent the message names tvComment's resource.
    missingId: {
      id = R.id.flContent;
      android.widget.FrameLayout flContent = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }
      id = R.id.tvComment;
      android.widget.TextView tvComment = (android.widget.TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ActivityForumDetailBinding((android.widget.LinearLayout) rootView, flContent, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
