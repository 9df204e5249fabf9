// Generated-form view binding of layout are_activity_publish_forum (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the root LinearLayout of are_activity_publish_forum and its two TextViews. All three are
 * resolved once in bind, so callers read fields instead of repeating findViewById lookups.
 */
public final class AreActivityPublishForumBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvImageText;

  @NonNull
  public final android.widget.TextView tvLink;

  private AreActivityPublishForumBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvImageText, @NonNull android.widget.TextView tvLink) {
    this.rootView = rootView;
    this.tvImageText = tvImageText;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout detached. This is the same as calling the three-argument form with a null
   * parent and false.
   */
  @NonNull
  public static AreActivityPublishForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityPublishForumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is false, so the inflater can build layout
    // params that suit the parent's type. Attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.are_activity_publish_forum, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityPublishForumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first view that was not found. For example, if tv_image_text exists but tv_link
    // does not, the message names tv_link.
    missingId: {
      id = R.id.tv_image_text;
      android.widget.TextView tvImageText = (android.widget.TextView) rootView.findViewById(id);
      if (tvImageText == null) {
        break missingId;
      }
      id = R.id.tv_link;
      android.widget.TextView tvLink = (android.widget.TextView) rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }
      // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new AreActivityPublishForumBinding((android.widget.LinearLayout) rootView, tvImageText, tvLink);
    }
    // Reached only through a break. The numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
