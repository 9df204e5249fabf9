// Generated-form view binding of layout forum_publish_bottom (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_publish_bottom to its two TextViews, tvDraft and tvPublish. The constructor
 * is private, so instances come only from inflate or bind.
 */
public final class ForumPublishBottomBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvDraft;

  @NonNull
  public final android.widget.TextView tvPublish;

  private ForumPublishBottomBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvDraft, @NonNull android.widget.TextView tvPublish) {
    this.rootView = rootView;
    this.tvDraft = tvDraft;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumPublishBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the layout root; a true attachToParent
   * with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ForumPublishBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forum_publish_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tvDraft first, then tvPublish. If both are missing, only tvDraft is reported, because
   * the first failed lookup leaves the labeled block with id still set to it.
   */
  @NonNull
  public static ForumPublishBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDraft;
      android.widget.TextView tvDraft = (android.widget.TextView) rootView.findViewById(id);
      if (tvDraft == null) {
        break missingId;
      }
      id = R.id.tvPublish;
      android.widget.TextView tvPublish = (android.widget.TextView) rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so passing a view of another type throws
      // ClassCastException.
      return new ForumPublishBottomBinding((android.widget.LinearLayout) rootView, tvDraft, tvPublish);
    }
    // Converts id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
