// Generated-form view binding of layout forum_recommand_topic_layout_content (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_recommand_topic_layout_content, a FrameLayout whose single required child is
 * the TextView with id tv_tags, exposed as tvTags.
 */
public final class ForumRecommandTopicLayoutContentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvTags;

  private ForumRecommandTopicLayoutContentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvTags) {
    this.rootView = rootView;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumRecommandTopicLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumRecommandTopicLayoutContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the FrameLayout root is returned; parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.forum_recommand_topic_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches only rootView and its descendants, so the tv_tags id can be reused in
   * other layouts without clashing with this lookup.
   */
  @NonNull
  public static ForumRecommandTopicLayoutContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tags;
      android.widget.TextView tvTags = (android.widget.TextView) rootView.findViewById(id);
      if (tvTags == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if rootView is not a FrameLayout.
      return new ForumRecommandTopicLayoutContentBinding((android.widget.FrameLayout) rootView, tvTags);
    }
    // Reached only when tv_tags is not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
