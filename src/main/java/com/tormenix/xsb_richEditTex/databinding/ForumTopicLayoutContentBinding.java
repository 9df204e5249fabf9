// Generated-form view binding of layout forum_topic_layout_content (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_topic_layout_content: a FrameLayout holding the LinearLayout llTags, the
 * TextView tvTags and the ImageView ivDeleteTag, all of them required.
 */
public final class ForumTopicLayoutContentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llTags;

  @NonNull
  public final android.widget.TextView tvTags;

  @NonNull
  public final android.widget.ImageView ivDeleteTag;

  private ForumTopicLayoutContentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout llTags, @NonNull android.widget.TextView tvTags, @NonNull android.widget.ImageView ivDeleteTag) {
    this.rootView = rootView;
    this.llTags = llTags;
    this.tvTags = tvTags;
    this.ivDeleteTag = ivDeleteTag;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumTopicLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumTopicLayoutContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the FrameLayout root is returned; parent must not be null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.forum_topic_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ll_tags, tv_tags and iv_delete_tag in that order. The tv_tags lookup finds only the
   * view under rootView, even though forum_recommand_topic_layout_content uses the same id.
   */
  @NonNull
  public static ForumTopicLayoutContentBinding bind(@NonNull View rootView) {
    int id;
    // The first miss leaves the block with id still set to that view. For example, if ll_tags is
    // found and tv_tags is not, the message names tv_tags and iv_delete_tag is never searched.
    missingId: {
      id = R.id.ll_tags;
      android.widget.LinearLayout llTags = (android.widget.LinearLayout) rootView.findViewById(id);
      if (llTags == null) {
        break missingId;
      }
      id = R.id.tv_tags;
      android.widget.TextView tvTags = (android.widget.TextView) rootView.findViewById(id);
      if (tvTags == null) {
        break missingId;
      }
      id = R.id.iv_delete_tag;
      android.widget.ImageView ivDeleteTag = (android.widget.ImageView) rootView.findViewById(id);
      if (ivDeleteTag == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, which throws ClassCastException for any other type.
      return new ForumTopicLayoutContentBinding((android.widget.FrameLayout) rootView, llTags, tvTags, ivDeleteTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
